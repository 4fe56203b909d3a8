/*
 * Holds the lowest supported and latest app version numbers, read from JSON and compared with the
 * installed version code to decide whether an update is required or only offered.
 * saveToSharedPreferences and initializeFromSharedPreferences persist the two numbers in the app's
 * shared preferences file under the same keys as the JSON, so a saved Version can later be
 * restored without the JSON.
 */
package com.torbemex.eurovisit.data.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements JSONConvertible {

    private static final String KEY_LOWEST_SUPPORTED = "lowest_supported";
    private static final String KEY_LATEST = "latest";

    private int lowestSupported;
    private int latest;

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Absent keys leave the field unchanged, which is 0 on a new Version, and 0 triggers
        // neither update check.
        if(json.has(KEY_LOWEST_SUPPORTED)) {
            this.lowestSupported = json.getInt(KEY_LOWEST_SUPPORTED);
        }
        if(json.has(KEY_LATEST)) {
            this.latest = json.getInt(KEY_LATEST);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_LOWEST_SUPPORTED, lowestSupported)
                .put(KEY_LATEST, latest);
    }

    // 5 is the installed app's version code
    public boolean isUpdateRequired() {
        // With lowestSupported 6 this is true and the app must update; with 5 or less it is false.
        return 5 < lowestSupported;
    }

    public boolean isUpdateOptional() {
        // With latest 7 this is true and an update is offered, while isUpdateRequired can be false
        // at the same time.
        return 5 < latest;
    }

    public int getLowestSupported() {
        return lowestSupported;
    }

    public void setLowestSupported(int lowestSupported) {
        this.lowestSupported = lowestSupported;
    }

    public int getLatest() {
        return latest;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }

    public static void saveToSharedPreferences(Context context, Version version) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call sees the new values.
        context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_LATEST, version.getLatest())
                .putInt(KEY_LOWEST_SUPPORTED, version.getLowestSupported())
                .apply();
    }

    @Nullable
    public static Version initializeFromSharedPreferences(Context context) {
        SharedPreferences sharedPreferences
                = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // -1 marks nothing saved, so a stored latest of -1 also reads as missing and returns null.
        // If latest exists but lowest_supported does not, lowestSupported becomes -1, which makes
        // isUpdateRequired false.
        int latest = sharedPreferences.getInt(KEY_LATEST, -1);
        if(latest == -1) {
            return null;
        } else {
            Version version = new Version();
            version.setLatest(latest);
            version.setLowestSupported(sharedPreferences.getInt(KEY_LOWEST_SUPPORTED, -1));
            return version;
        }
    }
}
