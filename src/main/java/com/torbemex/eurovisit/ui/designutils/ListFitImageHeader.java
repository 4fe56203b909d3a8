/*
 * Header row whose image comes either from a drawable id or from encoded image bytes. bindView has
 * Glide load the id if one is set, otherwise the bytes, into imgHeader. The adapter finds the
 * holder through @ViewHolder and inflates it with row_fit_image_header. The header always reports
 * the LIST_HEADER view type.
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

public class ListFitImageHeader implements ListItem {

    private byte[] image;
    @DrawableRes
    private Integer id;

    public ListFitImageHeader(Context context, @DrawableRes int id) {
        // Decodes and re-encodes the drawable on the calling thread at construction, and leaves id
        // null, so binding uses the bytes.
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        image = Utils.bitmapToBytes(bitmap);
    }

    public ListFitImageHeader(@DrawableRes Integer id) {
        this.id = id;
    }

    public ListFitImageHeader(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }

    /**
     * Has a visible effect only when id is null, since bindView prefers id.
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
        // Raw ListItem, so the holder arrives as Object and must be cast. The adapter derives the
        // holder from this class, so it is always this type.
        ListFitImageHeaderViewHolder holder = (ListFitImageHeaderViewHolder) viewHolder;

        if (id != null) {
            Glide.with(context)
                    .load(id)
                    .into(holder.imgHeader);
        } else {
            Glide.with(context)
                    .load(image)
                    .into(holder.imgHeader);
        }

        //TODO init list header controls
    }

    @ViewHolder(R.layout.row_fit_image_header)
    public static final class ListFitImageHeaderViewHolder {
        /**
         * Private, yet readable from the enclosing class because the holder is nested in it.
         */
        @Bind(R.id.imgHeader)
        private ImageView imgHeader;
    }
}
