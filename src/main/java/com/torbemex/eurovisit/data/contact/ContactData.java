/*
 * Maps one row of contact_data and converts it to and from JSON. The icon is held as bytes in the
 * entity and carries a Base64Converter type-converter annotation. In JSON the icon travels as a
 * string passed through Base64Converter in both directions, and the DAO binds the bytes as a blob.
 */
package com.torbemex.eurovisit.data.contact;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity contact data
 * - a way to reach the team: a name and the uri that opens it (mailto:, tel:, https:)
 */

@Entity(tableName = "contact_data")
public class ContactData implements JSONConvertible {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_URI = "uri";
    private static final String KEY_ICON = "icon";

    /**
     * Primary key, so inserting an id that is already stored is ignored.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String uri;
    @TypeConverters(Base64Converter.class)
    private byte[] icon;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_NAME)) {
            name = jsonObject.getString(KEY_NAME);
        }
        if (jsonObject.has(KEY_URI)) {
            uri = jsonObject.getString(KEY_URI);
        }
        if (jsonObject.has(KEY_ICON)) {
            icon = Base64Converter.stringToByteArray(jsonObject.getString(KEY_ICON));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null icon is handed to put as null, so its key is dropped, as are a null name or uri;
        // otherwise the bytes go out as the string from Base64Converter.byteArrayToString.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_URI, uri)
                .put(KEY_ICON, icon == null ? null : Base64Converter.byteArrayToString(icon));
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }
}
