/*
 * Header row showing a drawable resource through Glide. The item is typed with its own
 * HeaderViewHolder, so bindView receives the holder without a cast.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.zytelknife.Bind;

public class ListImageDrawableHeader implements ListItem<ListImageDrawableHeader.HeaderViewHolder> {

    @DrawableRes
    private Integer id;

    public ListImageDrawableHeader(@DrawableRes Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * A new id shows only the next time the row is bound.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public int getViewType() {
        return HeaderArrayAdapter.RowType.LIST_HEADER.ordinal();
    }

    @Override
    public void bindView(Context context, HeaderViewHolder holder) {
        Glide.with(context)
                .load(id)
                .into(holder.imgHeader);

        //TODO init list header controls
    }

    /**
     * Separate from ListImageHeader's class of the same name. The adapter chooses the holder from
     * the item's own nested classes, and here it inflates row_header.
     */
    @ViewHolder(R.layout.row_header)
    public static final class HeaderViewHolder {
        @Bind(R.id.imgHeader)
        private ImageView imgHeader;
    }

}
