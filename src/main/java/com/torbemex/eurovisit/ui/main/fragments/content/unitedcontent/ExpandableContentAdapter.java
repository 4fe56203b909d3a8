/*
 * Presents a ContentData tree in an ExpandableListView. Groups are the top-level directions. A
 * group with a nonzero solution id has that solution as its single child; any other group has the
 * directions filed under its id. Every direction row, group or child, carries its own nested
 * ExpandableListView with a new adapter over copyWithNewParentDirectionsByParentId for that
 * direction. Each level therefore repeats the same scheme one step down, and all adapters share
 * the same maps.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Solution;

public class ExpandableContentAdapter extends BaseExpandableListAdapter {

    private final Context ctx;
    /**
     * Shared with the adapters of nested rows; this adapter only reads it.
     */
    private final ContentLoader.ContentData contentData;

    public ExpandableContentAdapter(Context ctx, ContentLoader.ContentData contentData) {
        this.ctx = ctx;
        this.contentData = contentData;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contentData.parentDirections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return contentData.parentDirections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Direction group = (Direction) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            convertView = inflater.inflate(R.layout.row_content_direction, parent, false);
        }

        // The group's nested list receives the sub-tree whose top level is this direction's
        // children, or an empty list when none are filed.
        bindDirectionView(group, convertView, contentData.copyWithNewParentDirectionsByParentId(group.getId()));
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Direction group = (Direction) getGroup(groupPosition);
        if (group.getSolutionId() != 0) { // A group with a solution has that solution as its only child
            return contentData.solutionsById.get(group.getSolutionId());
        } else {
            // The list under the group's id is indexed by childPosition, so child order follows
            // the loader's query order.
            return contentData.directionsByParentId.get(group.getId()).get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For a group without a solution, directionsByParentId must hold an entry under the
        // group's id.
        Direction group = (Direction) getGroup(groupPosition);
        if (group.getSolutionId() != 0) {
            return 1;
        } else {
            return contentData.directionsByParentId.get(group.getId()).size();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Direction and solution children use different layouts, so a recycled view is checked
        // before it is reused.
        Object child = getChild(groupPosition, childPosition);

        if (child instanceof Direction) {
            Direction direction = (Direction) child;
            ContentLoader.ContentData subContentData = contentData.copyWithNewParentDirectionsByParentId(direction.getId());
            // A recycled row may be a solution row, which lacks the direction views.
            if (convertView == null || convertView.findViewById(R.id.boxSubComponents) == null) {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                convertView = inflater.inflate(R.layout.row_content_direction, parent, false);
            }
            bindDirectionView(direction, convertView, subContentData);
        } else if (child instanceof Solution) {
            Solution solution = (Solution) child;
            // A view without lblContent is replaced by a freshly inflated solution row.
            if (convertView == null || convertView.findViewById(R.id.lblContent) == null) {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                convertView = inflater.inflate(R.layout.row_content_solution, parent, false);
            }
            bindSolutionView(solution, convertView);
        } else {
            throw new RuntimeException("Unknown child object type to ExpandableContentAdapter: " + child.getClass().getName() + ". Must be either Direction or Solution.");
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * contentData here is the sub-tree for this direction, not the adapter's field, which it
     * shadows.
     */
    private void bindDirectionView(Direction direction, View convertView, ContentLoader.ContentData contentData) {
        final LinearLayout boxContentLarge = convertView.findViewById(R.id.boxContentLarge);
        final LinearLayout boxContentSmall = convertView.findViewById(R.id.boxContentSmall);
        final TextView lblContentLarge = convertView.findViewById(R.id.lblContentLarge);
        final TextView lblContentSmall = convertView.findViewById(R.id.lblContentSmall);
        // The layout's boxSubComponents must be an ExpandableListView here.
        final ExpandableListView lstSubComponents = convertView.findViewById(R.id.boxSubComponents);

        // isSuperIsCat picks between the large and the small box; exactly one is shown, so a
        // recycled row from the other case is switched over.
        if (direction.isSuperIsCat()) {
            boxContentLarge.setVisibility(View.VISIBLE);
            boxContentSmall.setVisibility(View.GONE);
            lblContentLarge.setText(direction.getText());
        } else {
            boxContentLarge.setVisibility(View.GONE);
            boxContentSmall.setVisibility(View.VISIBLE);
            lblContentSmall.setText(direction.getText());
        }
        // A new nested adapter is created on every bind, replacing whatever the recycled row
        // showed before.
        lstSubComponents.setAdapter(new ExpandableContentAdapter(ctx, contentData));
    }

    private void bindSolutionView(Solution solution, View convertView) {
        final TextView lblContent = convertView.findViewById(R.id.lblContent);
        lblContent.setText(solution.getText());
    }
}
