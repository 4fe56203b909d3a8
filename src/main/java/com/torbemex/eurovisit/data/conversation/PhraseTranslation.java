/*
 * One translation of a phrase, held as a row of phrase_translations and also carried as JSON
 * inside a Phrase's translations map. fromJSON copies only the keys that are present, and toJSON
 * writes all five fields under the same key names, so the two round-trip.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "phrase_translations")
public class PhraseTranslation implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_PHRASE_ID = "phraseId";
    private static final String KEY_LANG_ID = "langId";
    private static final String KEY_TRANSLATION = "translation";
    private static final String KEY_PRONUNCIATION = "pronunciation";

    /**
     * An insert skips a translation whose id already exists. getTranslationById matches on this
     * column.
     */
    @PrimaryKey
    private long id;
    /**
     * getTranslationByPhraseId filters on this column. It stays 0 when the JSON lacks it.
     */
    private long phraseId;
    private long langId;
    private String translation;
    private String pronunciation;

    /**
     * An absent key leaves its field unchanged, so on a new object the long fields stay 0 and the
     * strings stay null.
     */
    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            this.id = jsonObject.getLong(KEY_ID);
        }

        if (jsonObject.has(KEY_PHRASE_ID)) {
            this.phraseId = jsonObject.getLong(KEY_PHRASE_ID);
        }

        if (jsonObject.has(KEY_LANG_ID)) {
            this.langId = jsonObject.getLong(KEY_LANG_ID);
        }

        if (jsonObject.has(KEY_TRANSLATION)) {
            this.translation = jsonObject.getString(KEY_TRANSLATION);
        }

        if (jsonObject.has(KEY_PRONUNCIATION)) {
            this.pronunciation = jsonObject.getString(KEY_PRONUNCIATION);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null translation or pronunciation is dropped from the output, because JSONObject.put
        // with a null value removes the key.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_PHRASE_ID, phraseId)
                .put(KEY_LANG_ID, langId)
                .put(KEY_TRANSLATION, translation)
                .put(KEY_PRONUNCIATION, pronunciation);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPhraseId() {
        return phraseId;
    }

    public void setPhraseId(long phraseId) {
        this.phraseId = phraseId;
    }

    public long getLangId() {
        return langId;
    }

    public void setLangId(long langId) {
        this.langId = langId;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }
}
