/*
 * Delegating adapter that reports one view type per RowType value, so header and item rows are
 * recycled separately.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;

import java.util.List;

public class HeaderArrayAdapter extends DelegatingArrayAdapter {

    public HeaderArrayAdapter(Context context, List<ListItem> list) {
        super(context, list);
    }

    public HeaderArrayAdapter(Context context, ListItem[] list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // Two types; items must return RowType ordinals 0 or 1 from getViewType.
        return RowType.values().length;
    }

    public enum RowType {
        LIST_HEADER, LIST_ITEM
    }
}
