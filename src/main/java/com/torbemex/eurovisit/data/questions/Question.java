/*
 * Represents a user question as a Room row and as JSON. fromJSON and toJSON cover id, content,
 * time, answerId, askerId and token under the same keys. createForRequest builds a separate,
 * smaller object holding only content, askerId and token for sending a new question, so id, time
 * and answerId are left out. QuestionDao stores and lists these objects.
 */
package com.torbemex.eurovisit.data.questions;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity question
 * - a question the user asked; answerId is 0 until it is answered
 */

@Entity(tableName = "questions")
public class Question implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TIME = "time";
    private static final String KEY_ANSWER_ID = "answerId";
    private static final String KEY_ASKER_ID = "askerId";
    private static final String KEY_TOKEN = "token";

    @PrimaryKey
    private long id;
    private String content;
    private long time;
    private long answerId;
    private long askerId;
    private String token;

    /**
     * The body of a new question sent to /user_questions; the server gives it its id and time.
     */
    public static JSONObject createForRequest(String content, long askerId, String token) {
        // The keys are non-null constants, so the checked JSONException is wrapped in an unchecked
        // one and callers need no try block.
        try {
            return new JSONObject()
                    .put(KEY_CONTENT, content)
                    .put(KEY_ASKER_ID, askerId)
                    .put(KEY_TOKEN, token);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Keys are read only when present, and an absent key leaves its field unchanged; for
        // example, JSON from createForRequest read into a new Question leaves id, time and
        // answerId at 0.
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_CONTENT)) {
            content = jsonObject.getString(KEY_CONTENT);
        }
        if (jsonObject.has(KEY_TIME)) {
            time = jsonObject.getLong(KEY_TIME);
        }
        if (jsonObject.has(KEY_ANSWER_ID)) {
            answerId = jsonObject.getLong(KEY_ANSWER_ID);
        }
        if (jsonObject.has(KEY_ASKER_ID)) {
            askerId = jsonObject.getLong(KEY_ASKER_ID);
        }
        if (jsonObject.has(KEY_TOKEN)) {
            token = jsonObject.getString(KEY_TOKEN);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Every field is passed; org.json drops content and token from the output when they are
        // null, while the four longs always appear.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_CONTENT, content)
                .put(KEY_TIME, time)
                .put(KEY_ANSWER_ID, answerId)
                .put(KEY_ASKER_ID, askerId)
                .put(KEY_TOKEN, token);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public long getAskerId() {
        return askerId;
    }

    public void setAskerId(long askerId) {
        this.askerId = askerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
