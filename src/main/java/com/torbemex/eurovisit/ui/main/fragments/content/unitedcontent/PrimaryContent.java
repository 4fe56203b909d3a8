/*
 * A top-level content row carrying an id, a name, a cat flag and a list of child Content items.
 * Its view type is the ordinal of HeaderArrayAdapter.RowType.LIST_ITEM. Its holder binds a
 * clickable box, a label and a nested list from row_content_direction.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.zytelknife.Bind;

import java.util.ArrayList;
import java.util.List;

public class PrimaryContent implements ListItem<PrimaryContent.PrimaryContentViewHolder> {

    private long id;
    private String name;
    private boolean cat;
    /**
     * Starts as an empty list; the setter replaces it without copying.
     */
    private List<Content> subComponents;

    public PrimaryContent(String name) {
        this.name = name;
        this.subComponents = new ArrayList<>();
    }

    @Override
    public int getViewType() {
        // Uses the enum constant's ordinal as the numeric view type.
        return HeaderArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public void bindView(Context ctx, PrimaryContentViewHolder holder) {
        // Only the label is filled; the holder's nested list is not touched here.
        holder.lblContent.setText(name);
        // setOnClickListener replaces any listener a recycled holder kept from an earlier item.
        holder.boxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isCat() {
        return cat;
    }

    public void setCat(boolean cat) {
        this.cat = cat;
    }

    public List<Content> getSubComponents() {
        return subComponents;
    }

    public void setSubComponents(List<Content> subComponents) {
        this.subComponents = subComponents;
    }

    @ViewHolder(R.layout.row_content_direction)
    public static final class PrimaryContentViewHolder {
        @Bind(R.id.boxContent) public LinearLayout boxContent;
        @Bind(R.id.lblContent) public TextView lblContent;
        @Bind(R.id.boxSubComponents) public ListView subComponents;
    }
}
