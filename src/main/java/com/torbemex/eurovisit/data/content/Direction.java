/*
 * Holds one step of the content tree in three forms: a Room row in the directions table, a JSON
 * object and a list row. Each direction hangs under either a category or another direction:
 * superId holds the parent's id, superIsCat tells which kind of parent that id belongs to, and
 * solutionId points at a solution. JSON passes through fromJSON and toJSON, and toString prints
 * that JSON. Equality and hashing use id alone. bindView shows the text in a large or a small box,
 * depending on whether the parent is a category.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.zytelknife.Bind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity direction
 * - refers to a parent Category or Direction
 * - refers to a Solution
 */

@Entity(tableName = "directions")
public class Direction implements JSONConvertible, ListItem<Direction.DirectionViewHolder> {

    /**
     * JSON keys are spelled like the fields, which Room also uses as column names.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TEXT = "text";
    private static final String KEY_SOLUTION_ID = "solutionId";
    private static final String KEY_SUPER_ID = "superId";
    private static final String KEY_SUPER_IS_CAT = "superIsCat";


    /**
     * Primary key; equals and hashCode rely on it alone.
     */
    @PrimaryKey
    private long id;
    private String text;
    /**
     * Id of the solution this direction leads to; it is 0 until set, because the field is a
     * primitive.
     */
    private long solutionId;

    // super ID : ref to category or direction
    private long superId;
    // if true --> super means category
    private boolean superIsCat;


    /**
     * empty constructor for JSON and Room
     */
    public Direction() {
    }

    /**
     * Sets every field. superIsCat true means superId is a category id, and false means it is a
     * direction id.
     */
    @Ignore
    public Direction(long id, String text, long solutionId, long superId, boolean superIsCat) {
        this.id = id;
        this.text = text;
        this.solutionId = solutionId;
        this.superId = superId;
        this.superIsCat = superIsCat;
    }


    /**
     * Absent keys keep the current values. A present key of the wrong type throws JSONException
     * after earlier fields were already set. Example: {"id":3,"superId":7,"superIsCat":true} makes
     * this a top-level direction under category 7 and leaves text and solutionId as they were.
     */
    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_TEXT)) {
            text = jsonObject.getString(KEY_TEXT);
        }
        if (jsonObject.has(KEY_SOLUTION_ID)) {
            solutionId = jsonObject.getLong(KEY_SOLUTION_ID);
        }
        if (jsonObject.has(KEY_SUPER_ID)) {
            superId = jsonObject.getLong(KEY_SUPER_ID);
        }
        if (jsonObject.has(KEY_SUPER_IS_CAT)) {
            superIsCat = jsonObject.getBoolean(KEY_SUPER_IS_CAT);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // org.json's put drops a null text, so the JSON then has no text key.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_TEXT, text)
                .put(KEY_SOLUTION_ID, solutionId)
                .put(KEY_SUPER_ID, superId)
                .put(KEY_SUPER_IS_CAT, superIsCat);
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

    public long getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(long solutionId) {
        this.solutionId = solutionId;
    }

    public long getSuperId() {
        return superId;
    }

    public void setSuperId(long superId) {
        this.superId = superId;
    }

    public boolean isSuperIsCat() {
        return superIsCat;
    }

    public void setSuperIsCat(boolean superIsCat) {
        this.superIsCat = superIsCat;
    }

    /**
     * The hash comes from id only, matching equals. Two directions with the same id but different
     * text count as equal, so a hash set keeps just one of them.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any object that is not a Direction gives false, and so does null, because instanceof is
        // false for null.
        if (obj instanceof Direction) {
            return ((Direction)obj).id == id;
        } else return false;
    }

    @NonNull
    @Override
    public String toString() {
        // Falls back to the identity string if building the JSON throws.
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }


    @Override
    public int getViewType() {
        return HeaderArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * After binding, exactly one of the two boxes is visible. Both visibilities are set on every
     * call, so a holder bound earlier in the other mode does not keep its old state.
     */
    @Override
    public void bindView(Context context, DirectionViewHolder vh) {
        // If direction is root of content -> large
        if (superIsCat) {
            vh.boxContentLarge.setVisibility(View.VISIBLE);
            vh.boxContentSmall.setVisibility(View.GONE);
            vh.lblContentLarge.setText(text);
        } else { // smaller layout
            vh.boxContentLarge.setVisibility(View.GONE);
            vh.boxContentSmall.setVisibility(View.VISIBLE);
            vh.lblContentSmall.setText(text);
        }
    }

    /**
     * Views of row_content_direction, matched to these fields by their Bind ids.
     */
    @ViewHolder(R.layout.row_content_direction)
    public static final class DirectionViewHolder {

        @Bind(R.id.boxContentLarge)
        public LinearLayout boxContentLarge;
        @Bind(R.id.boxContentSmall)
        public LinearLayout boxContentSmall;
        @Bind(R.id.lblContentLarge)
        public TextView lblContentLarge;
        @Bind(R.id.lblContentSmall)
        public TextView lblContentSmall;
        @Bind(R.id.imgSmallArrow)
        public ImageView imgSmallArrow;
        @Bind(R.id.imgLargeArrow)
        public ImageView imgLargeArrow;
        @Bind(R.id.boxSolution)
        public LinearLayout boxSolution;
        @Bind(R.id.lblSolutionContent)
        public TextView lblSolutionContent;
        @Bind(R.id.boxSubComponents)
        public LinearLayout boxSubComponents;

    }

}
