/*
 * Stores one parent-to-child link between elements as a row in element_connections, and converts
 * it to and from JSON. fromJSON sets only the fields whose keys are present, while toJSON writes
 * all three numbers. Room fills rows back in through the setters.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity for connection of elements
 * - m:n relation to element:element
 */

@Entity(tableName = "element_connections")
public class ElementConnection implements JSONConvertible {

    /**
     * The JSON keys use underscores, unlike the elementId and childId column names Room takes from
     * the fields, so JSON and database spellings differ.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_ELEMENT_ID = "element_id";
    private static final String KEY_CHILD_ID = "child_id";

    @PrimaryKey
    private long id;
    /**
     * Id of the parent element; findChildrenById filters on this column.
     */
    private long elementId;
    /**
     * Id of the child element linked under elementId.
     */
    private long childId;


    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_ELEMENT_ID)) {
            elementId = jsonObject.getLong(KEY_ELEMENT_ID);
        }
        if (jsonObject.has(KEY_CHILD_ID)) {
            childId = jsonObject.getLong(KEY_CHILD_ID);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_ELEMENT_ID, elementId)
                .put(KEY_CHILD_ID, childId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getElementId() {
        return elementId;
    }

    public void setElementId(long elementId) {
        this.elementId = elementId;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }
}
