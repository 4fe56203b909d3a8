/*
 * Stores one answer as a row of answers and as JSON: its text, a time value, the id of the
 * question it answers and a solution link id. fromJSON and toJSON share the five keys, so output
 * from one is valid input for the other. AnswerDao selects rows by questionId, which ties each
 * answer to a Question.
 */
package com.torbemex.eurovisit.data.questions;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity answer
 * - the answer to the question questionId, optionally linking a solution
 */

@Entity(tableName = "answers")
public class Answer implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TIME = "time";
    private static final String KEY_QUESTION_ID = "questionId";
    private static final String KEY_SOLUTION_LINK_ID = "solutionLinkId";

    @PrimaryKey
    private long id;
    private String content;
    private long time;
    private long questionId;
    /**
     * A primitive, so an answer built without this key holds 0, and toJSON always writes a number
     * for it.
     */
    private long solutionLinkId;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Each key is applied only when present, and absent keys leave their field as it was; on a
        // new Answer the ids and time then stay 0 and content stays null.
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_CONTENT)) {
            content = jsonObject.getString(KEY_CONTENT);
        }
        if (jsonObject.has(KEY_TIME)) {
            time = jsonObject.getLong(KEY_TIME);
        }
        if (jsonObject.has(KEY_QUESTION_ID)) {
            questionId = jsonObject.getLong(KEY_QUESTION_ID);
        }
        if (jsonObject.has(KEY_SOLUTION_LINK_ID)) {
            solutionLinkId = jsonObject.getLong(KEY_SOLUTION_LINK_ID);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Only content can be null, and org.json then omits it, while the four long fields are
        // always written.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_CONTENT, content)
                .put(KEY_TIME, time)
                .put(KEY_QUESTION_ID, questionId)
                .put(KEY_SOLUTION_LINK_ID, solutionLinkId);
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

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getSolutionLinkId() {
        return solutionLinkId;
    }

    public void setSolutionLinkId(long solutionLinkId) {
        this.solutionLinkId = solutionLinkId;
    }
}
