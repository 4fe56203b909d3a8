/*
 * Maps one row of the blacklist_reports table and converts it to and from JSON with seven keys
 * that match its column names. The DAO binds and reads it only through the getters and setters.
 * reporterId and itemId are plain long fields with no constraint declared in this class.
 */
package com.torbemex.eurovisit.data.blacklist;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity blacklist report
 * - a user's report of a business; itemId names the blacklist item it led to
 */

@Entity(tableName = "blacklist_reports")
public class BlacklistReport implements JSONConvertible {

    /**
     * JSON keys, equal to the column names in the report insert statement.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_REASON = "reason";
    private static final String KEY_TIME = "time";
    private static final String KEY_REPORTER_ID = "reporterId";
    private static final String KEY_ITEM_ID = "itemId";

    /**
     * Primary key of blacklist_reports; a second report with the same id is dropped by the
     * ignoring insert.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String address;
    private String reason;
    private long time;
    private long reporterId;
    private long itemId;

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_NAME)) {
            name = jsonObject.getString(KEY_NAME);
        }
        if (jsonObject.has(KEY_ADDRESS)) {
            address = jsonObject.getString(KEY_ADDRESS);
        }
        if (jsonObject.has(KEY_REASON)) {
            reason = jsonObject.getString(KEY_REASON);
        }
        if (jsonObject.has(KEY_TIME)) {
            time = jsonObject.getLong(KEY_TIME);
        }
        if (jsonObject.has(KEY_REPORTER_ID)) {
            reporterId = jsonObject.getLong(KEY_REPORTER_ID);
        }
        if (jsonObject.has(KEY_ITEM_ID)) {
            itemId = jsonObject.getLong(KEY_ITEM_ID);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_ADDRESS, address)
                .put(KEY_REASON, reason)
                .put(KEY_TIME, time)
                .put(KEY_REPORTER_ID, reporterId)
                .put(KEY_ITEM_ID, itemId);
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getReporterId() {
        return reporterId;
    }

    public void setReporterId(long reporterId) {
        this.reporterId = reporterId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
