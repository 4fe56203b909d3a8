/*
 * Fills list rows for directions from the row_direction layout and shows each direction's text in
 * one label. A new row is inflated only when there is no recycled view, and its label is cached in
 * a tag-stored holder that later reuses read back.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.directions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Direction;

import java.util.List;

public class DirectionAdapter extends ArrayAdapter<Direction> {

    public DirectionAdapter(Context context, List<Direction> directions) {
        super(context, R.layout.row_direction, directions);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // The label lookup is done only on first inflation; recycled rows reuse the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_direction, parent, false);

            holder = new ViewHolder();
            holder.lblDirection = convertView.findViewById(R.id.lblDirection);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Direction direction = getItem(position);

        // A null item leaves the recycled row's old text in place.
        if(direction != null)
            holder.lblDirection.setText(direction.getText());

        return convertView;
    }

    private static final class ViewHolder
    {
        TextView lblDirection;
    }
}
