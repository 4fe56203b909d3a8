/*
 * Holds one content node (an id, its text, an optional numeric type and icon bytes) and converts
 * it to and from JSON. In JSON the icon travels as a string passed through Base64Converter, while
 * the entity keeps it as bytes.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity element
 * - a content node, linked to others through ElementConnection
 */

@Entity(tableName = "elements")
public class Element implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ICON_DATA = "iconData";

    /**
     * Primary key of the elements table.
     */
    @PrimaryKey
    private long id;
    private String text;
    // nullable: an element may have no type
    private Integer type;
    @TypeConverters(Base64Converter.class)
    private byte[] iconData;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_TEXT)) {
            text = jsonObject.getString(KEY_TEXT);
        }
        if (jsonObject.has(KEY_TYPE) && !jsonObject.isNull(KEY_TYPE)) {
            type = jsonObject.getInt(KEY_TYPE);
        }
        if (jsonObject.has(KEY_ICON_DATA)) {
            iconData = Base64Converter.stringToByteArray(jsonObject.getString(KEY_ICON_DATA));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null text, type or icon is passed to put as null, which removes the key, so such
        // fields are absent from the JSON instead of null-valued.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_TEXT, text)
                .put(KEY_TYPE, type)
                .put(KEY_ICON_DATA, iconData == null ? null : Base64Converter.byteArrayToString(iconData));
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public byte[] getIconData() {
        return iconData;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }
}
