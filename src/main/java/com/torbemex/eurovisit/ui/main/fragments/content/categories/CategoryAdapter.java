/*
 * Fills list rows for categories from the row_category layout and reuses recycled rows through a
 * tag-stored holder. Each row is one of two kinds. A category with no name shows only the header
 * box. Any other category shows the category box, with its icon loaded from bytes and its name as
 * the label.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.categories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Category;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, R.layout.row_category, categories);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // Views are looked up only when a row is first inflated; recycled rows take the cached
        // holder from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_category, parent, false);

            holder = new ViewHolder();
            holder.imgCategoryIcon = convertView.findViewById(R.id.imgCategoryIcon);
            holder.lblCategory = convertView.findViewById(R.id.lblCategory);
            holder.boxHeader = convertView.findViewById(R.id.boxHeader);
            holder.boxCategory = convertView.findViewById(R.id.boxCategory);
            holder.imgHeader = convertView.findViewById(R.id.imgHeader);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = getItem(position);

        // A null item leaves a recycled row showing whatever it last held.
        if(category != null)
        {
            // A null name marks a header row, and the icon and label are left untouched because
            // that box is hidden.
            if(category.getName() == null)
            {
                holder.boxHeader.setVisibility(View.VISIBLE);
                holder.boxCategory.setVisibility(View.GONE);
            }
            else
            {
                holder.boxHeader.setVisibility(View.GONE);
                holder.boxCategory.setVisibility(View.VISIBLE);

                // Glide decodes the raw icon bytes into a bitmap off the main thread and puts it
                // into this row's icon view.
                Glide.with(getContext()).asBitmap().load(category.getIconData()).into(holder.imgCategoryIcon);
                holder.lblCategory.setText(category.getName());
            }
        }

        return convertView;
    }

    private static final class ViewHolder
    {
        ImageView imgCategoryIcon;
        ImageView imgHeader;
        TextView lblCategory;
        RelativeLayout boxHeader;
        LinearLayout boxCategory;
    }
}
