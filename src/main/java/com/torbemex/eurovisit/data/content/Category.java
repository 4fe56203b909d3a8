/*
 * Holds one content category in three forms: a Room row in the categories table, a JSON object and
 * a list row. JSON comes in through fromJSON and goes out through toJSON, and toString also uses
 * toJSON. Image bytes travel as Base64 text in JSON, and Room runs the database columns through
 * the same converter. For display, bindView loads the icon named by iconTag through ImageTags and
 * Glide into the holder's image and writes name to its label, so the stored icon bytes play no
 * part in drawing the row.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.Base64Converter;
import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.utils.ImageTags;
import com.torbemex.eurovisit.zytelknife.Bind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity category
 */

@Entity(tableName = "categories")
public class Category implements JSONConvertible, ListItem<Category.CategoryViewHolder> {

    /**
     * JSON keys are spelled like the fields, and Room by default names the columns after the
     * fields too.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ICON_DATA = "iconData";
    private static final String KEY_HEADER_DATA = "headerData";
    private static final String KEY_ICON_TAG = "iconTag";
    private static final String KEY_HEADER_TAG = "headerTag";

    @PrimaryKey
    private long id;

    private String name;

    // image tag, resolved via ImageTags
    private String iconTag;
    // image tag for the header
    private String headerTag;

    /**
     * Room passes this array through Base64Converter when it writes or reads the column, as it
     * does for headerData below.
     */
    @TypeConverters(Base64Converter.class)
    private byte[] iconData;
    @TypeConverters(Base64Converter.class)
    private byte[] headerData;


    /**
     * empty constructor for JSON and Room
     */
    public Category() {
    }

    /**
     * Sets headerData to an empty array rather than leaving it null, so toJSON has an array to
     * encode; iconTag and headerTag stay null.
     */
    @Ignore
    public Category(long id, String name, byte[] iconData) {
        this.id = id;
        this.name = name;
        this.iconData = iconData;
        this.headerData = new byte[0];
    }

    @Ignore
    public Category(long id, String name, byte[] iconData, byte[] headerData) {
        this.id = id;
        this.name = name;
        this.iconData = iconData;
        this.headerData = headerData;
    }


    /**
     * Only keys present in the object overwrite fields, so a missing key keeps the current value.
     * Example: {"id":5,"name":"A"} sets id and name and keeps both images and both tags as they
     * were. A key holding the wrong type makes its getter throw JSONException, and any fields read
     * before it have already changed.
     */
    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ID)) {
            id = jsonObject.getLong(KEY_ID);
        }
        if (jsonObject.has(KEY_NAME)) {
            name = jsonObject.getString(KEY_NAME);
        }
        if (jsonObject.has(KEY_ICON_DATA)) {
            iconData = Base64Converter.stringToByteArray(jsonObject.getString(KEY_ICON_DATA));
        }
        if (jsonObject.has(KEY_HEADER_DATA)) {
            headerData = Base64Converter.stringToByteArray(jsonObject.getString(KEY_HEADER_DATA));
        }
        if (jsonObject.has(KEY_ICON_TAG)) {
            iconTag = jsonObject.getString(KEY_ICON_TAG);
        }
        if (jsonObject.has(KEY_HEADER_TAG)) {
            headerTag = jsonObject.getString(KEY_HEADER_TAG);
        }
    }

    /**
     * With org.json, putting a null value removes the key, so a null name or tag is left out, and
     * fromJSON on the result then keeps that field unchanged.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_NAME, name)
                .put(KEY_ICON_DATA, Base64Converter.byteArrayToString(iconData))
                .put(KEY_HEADER_DATA, Base64Converter.byteArrayToString(headerData))
                .put(KEY_ICON_TAG, iconTag)
                .put(KEY_HEADER_TAG, headerTag);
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

    public byte[] getIconData() {
        return iconData;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }

    public byte[] getHeaderData() {
        return headerData;
    }

    public void setHeaderData(byte[] headerData) {
        this.headerData = headerData;
    }

    public String getIconTag() {
        return iconTag;
    }

    public void setIconTag(String iconTag) {
        this.iconTag = iconTag;
    }

    public String getHeaderTag() {
        return headerTag;
    }

    public void setHeaderTag(String headerTag) {
        this.headerTag = headerTag;
    }

    /**
     * Falls back to the Object identity string when building the JSON throws, so a JSON error does
     * not break logging.
     */
    @NonNull
    @Override
    public String toString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }


    /**
     * A category always reports the LIST_ITEM row type to HeaderArrayAdapter, never a header type.
     */
    @Override
    public int getViewType() {
        return HeaderArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * The icon comes from the resource id that ImageTags.findId returns for iconTag, not from
     * iconData. Glide loads it asynchronously, while the label text is set at once.
     */
    @Override
    public void bindView(Context context, CategoryViewHolder vh) {
        Glide
                .with(context)
                .asBitmap()
                .load(ImageTags.findId(iconTag))
                .into(vh.imgCategoryIcon);
        vh.lblCategory.setText(name);
    }


    /**
     * Views of row_content_category, matched to these fields by their Bind ids.
     */
    @ViewHolder(R.layout.row_content_category)
    public static final class CategoryViewHolder {

        @Bind(R.id.imgCategoryIcon)
        public ImageView imgCategoryIcon;
        @Bind(R.id.lblCategory)
        public TextView lblCategory;

    }

}
