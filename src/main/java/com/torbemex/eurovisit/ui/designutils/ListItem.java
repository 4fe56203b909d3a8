/*
 * Row model: reports its view type and fills the adapter-built holder.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;

public interface ListItem<VH> {

    int getViewType();

    void bindView(Context context, VH viewHolder);
}
