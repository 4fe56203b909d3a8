/*
 * Adapts an array of drawer items to a list using one row layout that contains both a header box
 * and an item box, and shows exactly one of them per row. A holder kept in each row's tag caches
 * the looked-up child views, so recycled rows skip the findViewById calls.
 */
package com.torbemex.eurovisit.ui.main.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.eurovisit.R;

public class DrawerItemAdapter extends ArrayAdapter<DrawerItem> {
	public DrawerItemAdapter(Context context, DrawerItem[] items) {
		super(context, R.layout.row_drawer_main, items);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no recycled row, so a new one is inflated.
		// attachToRoot is false because the list view adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_drawer_main, parent, false);

			holder = new ViewHolder();

			holder.imgIcon = convertView.findViewById(R.id.imgIcon);
			holder.lblName = convertView.findViewById(R.id.lblName);
			holder.boxNavHeader = convertView.findViewById(R.id.boxNavHeader);
			holder.boxNavItem = convertView.findViewById(R.id.boxNavItem);

			convertView.setTag(holder);
		}
		else {
			// Each row inflated above gets its holder tag on creation, so a recycled row already
			// carries one.
			holder = (ViewHolder) convertView.getTag();
		}

		DrawerItem item = getItem(position);

		// Nav item; an item without a name is shown as the header
		if (item != null) {
			// Both boxes are set on every call because a recycled row may still show whichever box
			// its previous item used.
			if (item.getName() == null) {
				holder.boxNavHeader.setVisibility(View.VISIBLE);
				holder.boxNavItem.setVisibility(View.GONE);
			}
			else {
				holder.boxNavHeader.setVisibility(View.GONE);
				holder.boxNavItem.setVisibility(View.VISIBLE);

				holder.lblName.setText(item.getName());
			}
		}

		return convertView;
	}

	private static final class ViewHolder {
		ImageView imgIcon;
		TextView lblName;

		RelativeLayout boxNavHeader;
		RelativeLayout boxNavItem;
	}
}
