/*
 * Backs a plain ListView with one row per top-level direction and builds each row's whole sub-tree
 * at once. getView binds the row, then either writes the direction's solution text into its
 * solution box or calls createSubDirections. That method inflates a row for every child, fills it
 * the same way, recurses, and adds the rows to the parent's boxSubComponents. Solution and
 * sub-direction boxes start hidden; DirectionClickListener toggles whichever box applies and plays
 * a matching arrow animation.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.List;

public class UnitedContentAdapter extends BaseAdapter {

    private final Context ctx;
    private final ContentLoader.ContentData contentData;

    public UnitedContentAdapter(Context ctx, ContentLoader.ContentData contentData) {
        this.ctx = ctx;
        this.contentData = contentData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Direction direction = contentData.parentDirections.get(position);
        Direction.DirectionViewHolder holder;
        // A new row has its holder bound once and stored as the view tag, which later calls read
        // back instead of binding again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            convertView = inflater.inflate(R.layout.row_content_direction, parent, false);

            holder = new Direction.DirectionViewHolder();
            ZytelKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Direction.DirectionViewHolder) convertView.getTag();
        }
        direction.bindView(ctx, holder);
        // A recycled row still holds the previous direction's nested rows and may be expanded, so
        // they are cleared and both boxes hidden before the new content is bound.
        holder.boxSubComponents.setVisibility(View.GONE);
        holder.boxSubComponents.removeAllViews();
        holder.boxSolution.setVisibility(View.GONE);

        // isSuperIsCat picks whether the large or the small box receives the click listener.
        if (direction.isSuperIsCat()) {
            holder.boxContentLarge.setOnClickListener(new DirectionClickListener(ctx, direction, holder));
        } else {
            holder.boxContentSmall.setOnClickListener(new DirectionClickListener(ctx, direction, holder));
        }

        if (direction.getSolutionId() != 0 ) {
            Solution solution = contentData.solutionsById.get(direction.getSolutionId());
            // If the solution was not loaded, the text view is left as it was.
            if ( solution != null) {
                holder.lblSolutionContent.setText(solution.getText());
            }
        } else {
            List<Direction> subDirections = contentData.directionsByParentId.get(direction.getId());
            createSubDirections(subDirections, holder);
        }

        return convertView;
    }

    /**
     * Builds nested rows eagerly, so the whole sub-tree exists even while collapsed. Example: if
     * the list holds B (solution 3) and C (with children D and E), two rows are added to the
     * parent's box. B's row gets the solution text, and C's row receives rows for D and E through
     * the recursive call.
     */
    private void createSubDirections(List<Direction> subDirections, Direction.DirectionViewHolder parentHolder) {
        if (subDirections == null || subDirections.isEmpty()) {
            return;
        }
        for (Direction direction : subDirections) {
            // Inflated without a parent; the row is attached by addView at the end of the loop.
            View convertView = LayoutInflater.from(ctx).inflate(R.layout.row_content_direction, null);
            Direction.DirectionViewHolder holder = new Direction.DirectionViewHolder();
            ZytelKnife.bind(holder, convertView);
            direction.bindView(ctx, holder);
            holder.boxSubComponents.setVisibility(View.GONE);
            holder.boxSubComponents.removeAllViews();
            holder.boxSolution.setVisibility(View.GONE);

            if (direction.isSuperIsCat()) {
                holder.boxContentLarge.setOnClickListener(new DirectionClickListener(ctx, direction, holder));
            } else {
                holder.boxContentSmall.setOnClickListener(new DirectionClickListener(ctx, direction, holder));
            }

            if (direction.getSolutionId() != 0 ) {
                Solution solution = contentData.solutionsById.get(direction.getSolutionId());
                if ( solution != null) {
                    holder.lblSolutionContent.setText(solution.getText());
                }
            } else {
                List<Direction> subSubDirections = contentData.directionsByParentId.get(direction.getId());
                createSubDirections(subSubDirections, holder);
            }

            parentHolder.boxSubComponents.addView(convertView);
        }
    }

    private void bindSolutionView(Solution solution, View convertView) {
        final TextView lblContent = convertView.findViewById(R.id.lblContent);
        lblContent.setText(solution.getText());
    }



    @Override
    public int getCount() {
        return contentData.parentDirections.size();
    }

    @Override
    public Object getItem(int position) {
        return contentData.parentDirections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions in parentDirections.
        return position;
    }

    /**
     * Keeps the row's holder so a click acts on that row's own arrow and boxes.
     */
    private static final class DirectionClickListener implements View.OnClickListener {
        private Context ctx;
        private Direction direction;
        private Direction.DirectionViewHolder holder;

        public DirectionClickListener(Context ctx, Direction direction, Direction.DirectionViewHolder holder) {
            this.ctx = ctx;
            this.direction = direction;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            ImageView imgArrow;

            // The arrow matches the box chosen in getView: large for isSuperIsCat directions,
            // small otherwise.
            if ( direction.isSuperIsCat()) {
                imgArrow = holder.imgLargeArrow;
            } else {
                imgArrow = holder.imgSmallArrow;
            }

            // Directions with a solution toggle the solution box and others the sub-direction box;
            // a true result from toggleVisibility plays arrow_on, false plays arrow_off.
            if (direction.getSolutionId() != 0) {
                if (Utils.toggleVisibility(holder.boxSolution)) {
                    rotateClockwise(imgArrow);
                } else {
                    rotateCounterclockwise(imgArrow);
                }
            } else {
                if (Utils.toggleVisibility(holder.boxSubComponents)) {
                    rotateClockwise(imgArrow);
                } else {
                    rotateCounterclockwise(imgArrow);
                }
            }
        }

        private void rotateClockwise(View v) {
            // The animation is loaded afresh on each click from the stored context.
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.arrow_on);
            v.startAnimation(animation);
        }

        private void rotateCounterclockwise(View v) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.arrow_off);
            v.startAnimation(animation);
        }

    }
}
