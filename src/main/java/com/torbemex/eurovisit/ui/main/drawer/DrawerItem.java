/*
 * A navigation-drawer row holding a name and a stored function object. As a ListItem it reports
 * the ordinary list-item row type and writes its name into the label of the holder it is given.
 */
package com.torbemex.eurovisit.ui.main.drawer;

import android.content.Context;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.utils.Function;
import com.torbemex.eurovisit.zytelknife.Bind;

public class DrawerItem implements ListItem {
    private String name;
    private Function<Void, BaseFragment> actionFunc;

    public DrawerItem() {
    }

    public DrawerItem(String name, Function<Void, BaseFragment> actionFunc) {
        this.name = name;
        this.actionFunc = actionFunc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Function<Void, BaseFragment> getActionFunc() {
        return actionFunc;
    }

    public void setActionFunc(Function<Void, BaseFragment> actionFunc) {
        this.actionFunc = actionFunc;
    }

    @Override
    public int getViewType() {
        // Returns the position of LIST_ITEM within HeaderArrayAdapter.RowType, so this value
        // changes if that enum's constants are reordered.
        return HeaderArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public void bindView(Context context, Object viewHolder) {
        // The holder must be a DrawerItemViewHolder; any other object makes this cast throw
        // ClassCastException.
        DrawerItemViewHolder itemView = (DrawerItemViewHolder) viewHolder;

        itemView.lblName.setText(name);
    }

    /**
     * The annotations tie this holder to the row_drawer_main layout and tie its field to the
     * lblName view in that layout.
     */
    @ViewHolder(R.layout.row_drawer_main)
    public static final class DrawerItemViewHolder {
        @Bind(R.id.lblName)
        public TextView lblName;
    }
}
