/*
 * A phrase record with an id, text, audio bytes and translations keyed by long. It is stored in
 * the phrases table and converted to and from JSON. fromJSON fills only the fields whose keys are
 * present. toJSON writes the audio through Base64Converter and the translations as one JSON text
 * string, which fromJSON reads back with getString and parses into the map.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "phrases")
public class Phrase implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_HEBREW_PHRASE = "hebrewPhrase";
    private static final String KEY_AUDIO = "audio";
    private static final String KEY_TRANSLATIONS = "translations";

    /**
     * An insert skips a phrase whose id is already stored.
     */
    @PrimaryKey
    private long id;
    private String hebrewPhrase;

    @TypeConverters({Base64Converter.class})
    private byte[] audio;

    /**
     * In the phrases table the whole map is kept in one text column, built and parsed by
     * PhraseTranslationMapConverter.
     */
    @TypeConverters({PhraseTranslationMapConverter.class})
    private Map<Long, PhraseTranslation> translations;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // An absent key leaves its field as it was, so calling this on a reused object can mix old
        // and new values.
        if (jsonObject.has(KEY_ID)) {
            this.id = jsonObject.getLong(KEY_ID);
        }

        if (jsonObject.has(KEY_HEBREW_PHRASE)) {
            this.hebrewPhrase = jsonObject.getString(KEY_HEBREW_PHRASE);
        }

        if (jsonObject.has(KEY_AUDIO)) {
            this.audio = Base64Converter.stringToByteArray(jsonObject.getString(KEY_AUDIO));
        }

        if (jsonObject.has(KEY_TRANSLATIONS)) {
            this.translations = PhraseTranslationMapConverter.jsonToMap(jsonObject.getString(KEY_TRANSLATIONS));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null hebrewPhrase is left out. A
        // null map becomes the empty string, which fromJSON turns back into an empty map.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_HEBREW_PHRASE, hebrewPhrase)
                .put(KEY_AUDIO, Base64Converter.byteArrayToString(audio))
                .put(KEY_TRANSLATIONS, PhraseTranslationMapConverter.mapToJSON(translations));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHebrewPhrase() {
        return hebrewPhrase;
    }

    public void setHebrewPhrase(String hebrewPhrase) {
        this.hebrewPhrase = hebrewPhrase;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public Map<Long, PhraseTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(Map<Long, PhraseTranslation> translations) {
        this.translations = translations;
    }
}
