/*
 * Adapter whose rows are described entirely by their ListItem objects. For a new row, it finds the
 * item class's nested class marked @ViewHolder and instantiates it. It then inflates the layout
 * named in that annotation, binds the holder's views with ZytelKnife and stores the holder as the
 * row's tag. A recycled row reuses its tag. Every row then ends with item.bindView filling the
 * holder.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.List;

public class DelegatingArrayAdapter extends ArrayAdapter<ListItem> {

    protected LayoutInflater inflater;

    public DelegatingArrayAdapter(Context context, List<ListItem> list) {
        // Resource 0 is passed because getView is overridden and never inflates the base adapter's
        // resource.
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
    }

    public DelegatingArrayAdapter(Context context, ListItem[] list) {
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View row, @NonNull ViewGroup parent) {
        final ListItem item = getItem(position);

        if (item == null)
            throw new NullPointerException("Item in position " + position + " is null");

        Object viewHolder;
        // Reusing a row assumes its tag holds the right holder class. That in turn relies on
        // getItemViewType keeping rows of different item kinds apart.
        if (row == null) {

            Class<?> holderClass;
            try {
                holderClass = findHolderClass(item);
                // getConstructor finds only a public no-argument constructor, so the holder must
                // be a public static nested class. A non-static inner class has no such
                // constructor.
                viewHolder = holderClass.getConstructor().newInstance();

            } catch (Exception e) {
                throw new RuntimeException("Fatal error while instantiating view holder: " + e.getMessage(), e);
            }

            final ViewHolder annotation = holderClass.getAnnotation(ViewHolder.class);
            final int layout = annotation.value();
            row = inflater.inflate(layout, parent, false);
            ZytelKnife.bind(viewHolder, row);
            row.setTag(viewHolder);
        } else {
            viewHolder = row.getTag();
        }

        item.bindView(getContext(), viewHolder);

        return row;
    }

    private Class<?> findHolderClass(ListItem item) throws Exception {
        // Searches only classes declared directly in the item's own class, not in its
        // superclasses, and returns the first annotated one found.
        for (Class<?> holderClass : item.getClass().getDeclaredClasses()) {
            if (holderClass.isAnnotationPresent(ViewHolder.class)) {
                return holderClass;
            }
        }
        throw new Exception("List item " + item.getClass().getName() + " doesn't have an inner class with @ViewHolder annotation");
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }
}
