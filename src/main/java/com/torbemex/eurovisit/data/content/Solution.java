/*
 * Holds one solution text keyed by id, stored in the solutions table and exchanged as JSON.
 * fromJSON and toJSON use the same two keys, so the output of one can be read back by the other,
 * and toString reuses toJSON.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity solution
 * - the text a Direction leads to, found by Direction.solutionId
 */

@Entity(tableName = "solutions")
public class Solution implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_TEXT = "text";

    @PrimaryKey
    private long id;
    private String text;

    /**
     * empty constructor for JSON and Room
     */
    public Solution() {
    }

    @Ignore
    public Solution(long id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Each key is read only when present, so a partial object updates just those fields; on a
        // fresh instance a missing id stays 0 and a missing text stays null.
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_TEXT)) {
            text = jsonObject.getString(KEY_TEXT);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_TEXT, text);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            // If serialising fails, this falls back to Object's class-and-hash form instead of
            // letting toString throw.
            return super.toString();
        }
    }
}
