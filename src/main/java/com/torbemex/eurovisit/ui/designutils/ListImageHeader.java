/*
 * Header row holding its image as encoded bytes, which Glide loads into imgHeader of the nested
 * holder inflated from row_header. The header always reports the LIST_HEADER view type.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.Bind;

public class ListImageHeader implements ListItem {

    private byte[] image;

    /**
     * Decodes the drawable and converts it to bytes with Utils.bitmapToBytes on the calling
     * thread, so the item keeps bytes rather than the resource id.
     */
    public ListImageHeader(Context context, @DrawableRes int id) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        image = Utils.bitmapToBytes(bitmap);
    }

    public ListImageHeader(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }

    /**
     * Takes effect the next time the row is bound.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    @Override
    public int getViewType() {
        return HeaderArrayAdapter.RowType.LIST_HEADER.ordinal();
    }

    @Override
    public void bindView(Context context, Object viewHolder) {
        // Raw ListItem, so the holder arrives as Object. The adapter builds it from this class's
        // nested holder, so the cast matches.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

        Glide.with(context)
                .load(image)
                .into(holder.imgHeader);

        //TODO init list header controls
    }

    @ViewHolder(R.layout.row_header)
    public static final class HeaderViewHolder {
        @Bind(R.id.imgHeader)
        private ImageView imgHeader;
    }
}
