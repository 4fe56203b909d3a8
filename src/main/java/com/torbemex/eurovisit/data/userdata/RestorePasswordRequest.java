/*
 * Carries the fields of a password-restore request (email, token and verification code) to and
 * from JSON under snake_case keys; it is not a database entity. Each step fills only the fields it
 * has, and toJSON leaves out any that are still null. fromJSON overwrites only the fields whose
 * keys are present.
 */
package com.torbemex.eurovisit.data.userdata;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of the three password-restore steps: the e-mail, then the token the server gives for
 * it, then the code that was mailed.
 */
public class RestorePasswordRequest implements JSONConvertible {

    /**
     * These are the keys used in the JSON and they differ from the field names; for example, the
     * email field is written as email_address.
     */
    private static final String KEY_EMAIL_ADDRESS = "email_address";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VERIFICATION_CODE = "verification_code";

    private String email;
    private String token;
    private String verificationCode;

    /**
     * Starts with all three fields null; they are set one step at a time through the setters or
     * fromJSON.
     */
    public RestorePasswordRequest() {
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        if (json.has(KEY_EMAIL_ADDRESS)) {
            email = json.getString(KEY_EMAIL_ADDRESS);
        }
        if (json.has(KEY_TOKEN)) {
            token = json.getString(KEY_TOKEN);
        }
        if (json.has(KEY_VERIFICATION_CODE)) {
            verificationCode = json.getString(KEY_VERIFICATION_CODE);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_EMAIL_ADDRESS, email)
                .put(KEY_TOKEN, token)
                .put(KEY_VERIFICATION_CODE, verificationCode);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
