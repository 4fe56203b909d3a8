/*
 * A named content item holding an ordered list of child Content items; being Content itself, it
 * can sit in another item's list. Its view holder comes from row_content_small, with a label and a
 * nested list.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.zytelknife.Bind;

import java.util.ArrayList;
import java.util.List;

public class DirectionContent implements Content, ListItem<DirectionContent.DirectionContentViewHolder> {

    private String name;
    /**
     * Starts empty and is returned directly by getSubComponents, so callers can add to it.
     */
    private List<Content> subComponents;

    public DirectionContent(String name) {
        this.name = name;
        this.subComponents = new ArrayList<>();
    }

    @Override
    public int getViewType() {
        // Every instance reports view type 0.
        return 0;
    }

    @Override
    public void bindView(Context ctx, DirectionContentViewHolder holder) {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Content> getSubComponents() {
        return subComponents;
    }

    /**
     * Replaces the list reference; the passed list is not copied.
     */
    public void setSubComponents(List<Content> subComponents) {
        this.subComponents = subComponents;
    }

    @ViewHolder(R.layout.row_content_small)
    public static final class DirectionContentViewHolder {
        @Bind(R.id.lblContent) public TextView lblContent;
        @Bind(R.id.boxSubComponents) public ListView lstSubComponents;
    }
}
