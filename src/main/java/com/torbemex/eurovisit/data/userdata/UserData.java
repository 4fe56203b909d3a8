/*
 * Models the signed-in user as a JSON-convertible object and keeps it as one JSON string in the
 * app's private shared preferences. The static factories build the log-in and sign-up request
 * bodies. Sign-up extends the log-in object, so both carry the hashed password. fromJSON merges
 * only the keys present into the object, and toJSON writes every field. Saving and loading
 * round-trip through these two methods, and exists, load and clear all work on the same preference
 * key.
 */
package com.torbemex.eurovisit.data.userdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.networking.NetAuth;
import com.torbemex.eurovisit.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged user. The password it carries is always NetAuth.hashPassword of what was typed,
 * the value that the server stores and Basic auth sends.
 */
public class UserData implements JSONConvertible {

    /**
     * Sent and stored by name(), and read back with valueOf. Renaming a constant therefore changes
     * the text that is written and what can be read back.
     */
    public enum Gender {
        MALE,
        FEMALE,
        OTHER
    }

    /**
     * JSON field names shared by the request bodies, the parsed replies and the stored copy, so
     * changing one changes all three.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_EMAIL_ADDRESS = "email_address";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_GENDER = "gender";

    // The whole user is kept as one JSON string under this preference key.
    private static final String PREFS_KEY_USER_DATA = "user_data";

    /**
     * Stays 0 until a JSON object with an id key is read.
     */
    private long id;
    private String emailAddress;
    private String password;
    private String firstName;
    private String lastName;
    private String location;
    private String phone;
    private Gender gender;

    public UserData() {
    }

    /**
     * The log-in request: the e-mail as typed and the hash of the typed password.
     */
    public static JSONObject createFromLoginFields(String email, String password) {
        // A null password makes hashPassword fail on getBytes. The checked JSONException is
        // rethrown as IllegalArgumentException, so the method declares no checked exception.
        try {
            return new JSONObject()
                    .put(KEY_EMAIL_ADDRESS, email)
                    .put(KEY_PASSWORD, NetAuth.hashPassword(password));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Builds on the log-in object, so sign-up sends the same hashed password. gender.name() is
     * called without a check, so gender must not be null. Other null values are dropped by put, so
     * their keys are simply absent.
     */
    public static JSONObject createFromSignupFields(String email, String password, String firstName, String lastName,
                                                    String location, String phone, Gender gender) {
        try {
            return createFromLoginFields(email, password)
                    .put(KEY_FIRST_NAME, firstName)
                    .put(KEY_LAST_NAME, lastName)
                    .put(KEY_LOCATION, location)
                    .put(KEY_PHONE, phone)
                    .put(KEY_GENDER, gender.name());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // A missing key leaves the current field value, so a partial reply can be merged onto an
        // object that is already filled.
        if (json.has(KEY_ID)) {
            id = json.getLong(KEY_ID);
        }
        if (json.has(KEY_EMAIL_ADDRESS)) {
            emailAddress = json.getString(KEY_EMAIL_ADDRESS);
        }
        if (json.has(KEY_PASSWORD)) {
            password = json.getString(KEY_PASSWORD);
        }
        if (json.has(KEY_FIRST_NAME)) {
            firstName = json.getString(KEY_FIRST_NAME);
        }
        if (json.has(KEY_LAST_NAME)) {
            lastName = json.getString(KEY_LAST_NAME);
        }
        if (json.has(KEY_LOCATION)) {
            location = json.getString(KEY_LOCATION);
        }
        if (json.has(KEY_PHONE)) {
            phone = json.getString(KEY_PHONE);
        }
        // valueOf needs the exact constant name: "FEMALE" matches, "female" does not.
        if (json.has(KEY_GENDER)) {
            gender = Gender.valueOf(json.getString(KEY_GENDER));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // put with a null value removes the key, so null fields are left out and read back as
        // null. id is always written, as 0 when it was never set.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_EMAIL_ADDRESS, emailAddress)
                .put(KEY_PASSWORD, password)
                .put(KEY_FIRST_NAME, firstName)
                .put(KEY_LAST_NAME, lastName)
                .put(KEY_LOCATION, location)
                .put(KEY_PHONE, phone)
                .put(KEY_GENDER, gender == null ? null : gender.name());
    }

    /**
     * Checks only that the key is present. initializeFromSharedPreferences can still return null
     * if the stored string does not parse.
     */
    public static boolean exists(Context context) {
        return prefs(context).contains(PREFS_KEY_USER_DATA);
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON.
     */
    @Nullable
    public static UserData initializeFromSharedPreferences(Context context) {
        String json = prefs(context).getString(PREFS_KEY_USER_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            UserData userData = new UserData();
            userData.fromJSON(new JSONObject(json));
            return userData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so an
     * immediate load sees the new user.
     */
    public static void saveToSharedPreferences(Context context, UserData userData) throws JSONException {
        prefs(context).edit()
                .putString(PREFS_KEY_USER_DATA, userData.toJSON().toString())
                .apply();
    }

    /**
     * Removes only the user entry; other values in the same preferences file stay.
     */
    public static void clearSharedPreferences(Context context) {
        prefs(context).edit()
                .remove(PREFS_KEY_USER_DATA)
                .apply();
    }

    /**
     * Every static method goes through here, so all of them read and write the same private
     * preferences file named in Constants.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public long getId() {
        return id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPassword() {
        return password;
    }
}
