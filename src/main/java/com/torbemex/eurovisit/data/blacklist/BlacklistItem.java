/*
 * Maps one row of the blacklist table and travels both as JSON and as a row of a list. fromJSON
 * and toJSON use six keys equal to the column names the DAO writes and reads. As a ListItem, the
 * entity fills the three labels of its nested holder in bindView. The DAO stores and restores it
 * only through the getters and setters.
 */
package com.torbemex.eurovisit.data.blacklist;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.zytelknife.Bind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity blacklist item
 * - a business that was reported and listed, shown as a row of the blacklist
 */

@Entity(tableName = "blacklist")
public class BlacklistItem implements JSONConvertible, ListItem<BlacklistItem.BlacklistItemViewHolder> {

    /**
     * JSON keys, kept equal to the column names in the insert and select statements.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_REASON = "reason";
    private static final String KEY_REPORT_ID = "reportId";
    private static final String KEY_TIME = "time";

    /**
     * Primary key, so an INSERT OR IGNORE with an id already stored is skipped.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String address;
    private String reason;
    private long reportId;
    private long time;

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
        if (jsonObject.has(KEY_REPORT_ID)) {
            reportId = jsonObject.getLong(KEY_REPORT_ID);
        }
        if (jsonObject.has(KEY_TIME)) {
            time = jsonObject.getLong(KEY_TIME);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null name, address or reason is
        // left out instead of being written as JSON null; the three long fields are always
        // present.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_ADDRESS, address)
                .put(KEY_REASON, reason)
                .put(KEY_REPORT_ID, reportId)
                .put(KEY_TIME, time);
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

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getViewType() {
        // Shown by a DelegatingArrayAdapter, which has a single view type.
        return 0;
    }

    @Override
    public void bindView(Context context, BlacklistItemViewHolder vh) {
        // TextView.setText treats null as empty text, so a missing field shows a blank label.
        vh.lblName.setText(name);
        vh.lblAddress.setText(address);
        vh.lblReason.setText(reason);
    }

    /**
     * Holds the three labels bindView writes to, annotated with the row layout and the view id of
     * each label.
     */
    @ViewHolder(R.layout.row_blacklist_item)
    public static final class BlacklistItemViewHolder {

        @Bind(R.id.lblName)
        public TextView lblName;
        @Bind(R.id.lblAddress)
        public TextView lblAddress;
        @Bind(R.id.lblReason)
        public TextView lblReason;

    }
}
