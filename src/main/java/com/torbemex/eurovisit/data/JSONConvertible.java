package com.torbemex.eurovisit.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstracts the procedure for transforming an object into a JSONObject
 * and vice-versa.
 */
public interface JSONConvertible {
    /**
     * fromJSON fills the existing instance and returns nothing.
     */
    JSONObject toJSON() throws JSONException;
    void fromJSON(JSONObject data) throws JSONException;
}
