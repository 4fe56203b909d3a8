/*
 * Holds one feedback text and converts it to and from a JSON object with a single "text" field.
 * createFromFields sets the text directly. fromJSON keeps the old text when the key is missing,
 * and toJSON leaves the key out when the text is null.
 */
package com.torbemex.eurovisit.data.userfeedback;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's free-text opinion, posted to /user_feedback.
 */
public class UserFeedback implements JSONConvertible {

    private static final String KEY_TEXT = "text";

    private String text;

    public static UserFeedback createFromFields(String text) {
        UserFeedback feedback = new UserFeedback();
        feedback.text = text;
        return feedback;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        if (json.has(KEY_TEXT)) {
            text = json.getString(KEY_TEXT);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put(KEY_TEXT, text);
    }
}
