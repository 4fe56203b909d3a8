/*
 * Represents an emergency service with its name, the number to dial, a uri string and an icon,
 * stored in emergency_numbers and exchanged as JSON. fromJSON and toJSON use the same five keys,
 * so an object written by one can be read back by the other. The icon travels as a Base64Converter
 * string in JSON and is held as bytes in memory.
 */
package com.torbemex.eurovisit.data.emergency;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity emergency number
 * - a service's name and the number to dial
 */

@Entity(tableName = "emergency_numbers")
public class EmergencyNumber implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_URI = "uri";
    private static final String KEY_ICON_DATA = "iconData";

    @PrimaryKey
    private long id;
    private String name;
    /**
     * Held as a string, so a dial string such as one with a leading zero or a plus sign keeps its
     * characters as given.
     */
    private String number;
    private String uri;
    @TypeConverters(Base64Converter.class)
    private byte[] iconData;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Only keys that are present overwrite fields, and missing ones keep their previous
        // values; a fresh object has id 0 and null strings and icon.
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_NAME)) {
            name = jsonObject.getString(KEY_NAME);
        }
        if (jsonObject.has(KEY_NUMBER)) {
            number = jsonObject.getString(KEY_NUMBER);
        }
        if (jsonObject.has(KEY_URI)) {
            uri = jsonObject.getString(KEY_URI);
        }
        if (jsonObject.has(KEY_ICON_DATA)) {
            // The string form is decoded once here, so getIconData returns bytes ready for use.
            iconData = Base64Converter.stringToByteArray(jsonObject.getString(KEY_ICON_DATA));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_NUMBER, number)
                .put(KEY_URI, uri)
                .put(KEY_ICON_DATA, iconData == null ? null : Base64Converter.byteArrayToString(iconData));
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getIconData() {
        return iconData;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }
}
