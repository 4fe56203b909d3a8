/*
 * Describes a language by id, name, abbreviation and flag image, kept as a Room entity and
 * converted to and from JSON. The flag is held as bytes in memory. Base64Converter turns it into a
 * string under the flagIcon key when writing JSON and back into bytes when reading. The same
 * converter is declared for its database column.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A language that phrases are translated into, with its flag image.
 */
@Entity(tableName = "languages")
public class Language implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ABBR = "abbr";
    private static final String KEY_FLAG_ICON = "flagIcon";

    @PrimaryKey
    private long id;
    private String name;
    private String abbr;
    /**
     * Declared with Base64Converter so that Room uses that converter for this column.
     */
    @TypeConverters(Base64Converter.class)
    private byte[] flagIcon;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Keys are applied only when present, and missing keys keep the current field values, so
        // fromJSON can also patch an existing object.
        if (jsonObject.has(KEY_ID)) {
            this.id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_NAME)) {
            this.name = jsonObject.getString(KEY_NAME);
        }
        if (jsonObject.has(KEY_ABBR)) {
            this.abbr = jsonObject.getString(KEY_ABBR);
        }
        if (jsonObject.has(KEY_FLAG_ICON)) {
            // The JSON carries the image as a string, and it is decoded here so callers of
            // getFlagIcon get bytes.
            this.flagIcon = Base64Converter.stringToByteArray(jsonObject.getString(KEY_FLAG_ICON));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_ABBR, abbr)
                .put(KEY_FLAG_ICON, flagIcon == null ? null : Base64Converter.byteArrayToString(flagIcon));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public byte[] getFlagIcon() {
        return flagIcon;
    }

    public void setFlagIcon(byte[] flagIcon) {
        this.flagIcon = flagIcon;
    }
}
