/*
 * Builds a tree of directions for one category from AppDatabase and returns it as a ContentData.
 * load queries the category's top-level directions, then addSubDirections walks down the tree. A
 * direction with a nonzero solution id is a leaf whose solution is stored by id; any other
 * direction has its children fetched and filed under its own id, recursively. loadAsync runs the
 * same load in an AsyncTask and passes the result to a listener on the main thread. ContentData's
 * copies share its lists and maps rather than duplicating them.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentLoader {

    private static final String TAG = "ContentLoader";

    /**
     * Not called when the task cancels itself for a collected context, since AsyncTask then skips
     * onPostExecute.
     */
    public static interface OnDataLoadedListener {
        void onDataLoaded(ContentData contentData);
    }

    /**
     * Holds top-level directions in order, child lists keyed by parent direction id, and solutions
     * keyed by solution id; a direction without children has no key in directionsByParentId.
     */
    public static final class ContentData {
        public final List<Direction> parentDirections;
        public final Map<Long, List<Direction>> directionsByParentId;
        public final Map<Long, Solution> solutionsById;

        private ContentData() {
            this.parentDirections = new ArrayList<>();
            this.directionsByParentId = new HashMap<>();
            this.solutionsById = new HashMap<>();
        }

        /**
         * Keeps the given containers as they are, without copying.
         */
        private ContentData(List<Direction> parentDirections,
                            Map<Long, List<Direction>> directionsByParentId,
                            Map<Long, Solution> solutionsById) {
            this.parentDirections = parentDirections;
            this.directionsByParentId = directionsByParentId;
            this.solutionsById = solutionsById;
        }

        /**
         * The copy's top level is the child list stored under newParentId, or an empty list if there
         * is none. The maps are shared, not copied.
         */
        public ContentData copyWithNewParentDirectionsByParentId(long newParentId) {
            List<Direction> directions = directionsByParentId.get(newParentId);
            return new ContentData(directions != null ? directions : new ArrayList<Direction>(), directionsByParentId, solutionsById);
        }

        /**
         * Shares all three containers, so a change made through either object shows in both.
         */
        public ContentData copy() {
            return new ContentData(parentDirections, directionsByParentId, solutionsById);
        }

        /**
         * newContentData must not share containers with this object, as a copy() result does,
         * because clear() would empty them before add() reads them.
         */
        public void update(@NonNull ContentData newContentData) {
            clear();
            add(newContentData);
        }

        public void clear() {
            parentDirections.clear();
            directionsByParentId.clear();
            solutionsById.clear();
        }

        /**
         * Top-level directions are appended, duplicates included; a map entry whose key already
         * exists is replaced by anotherContent's value.
         */
        public void add(@NonNull ContentData anotherContent) {
            parentDirections.addAll(anotherContent.parentDirections);
            directionsByParentId.putAll(anotherContent.directionsByParentId);
            solutionsById.putAll(anotherContent.solutionsById);
        }

        @Override
        public String toString() {
            return "parentDirections = " + Utils.stringJoin(parentDirections, ", ") +
                    ", directionsByParentId = " + Utils.stringJoin(directionsByParentId, ", ") +
                    ", solutionsById = " + Utils.stringJoin(solutionsById, ", ");
        }
    }

    public static ContentData create() {
        return new ContentData();
    }

    /**
     * Runs every query on the calling thread. The top-level call passes parent id 0, so the
     * category's own directions are kept only in parentDirections and never filed under a key.
     */
    public static ContentData load(@NonNull Context ctx, long categoryId) {
        AppDatabase database = AppDatabase.getDatabase(ctx);
        ContentData data = new ContentData();

        List<Direction> parentDirections = database.elementDao().findDirectionsByCategoryId(categoryId);
        data.parentDirections.addAll(parentDirections);

        addSubDirections(data.parentDirections, data, database, 0);
        return data;
    }

    public static void loadAsync(Context ctx, long categoryId, OnDataLoadedListener onDataLoadedListener) {
        new LoaderTask(ctx, categoryId, onDataLoadedListener).execute();
    }

    /**
     * Holds the context weakly so a pending task does not keep it from being collected.
     */
    private static final class LoaderTask extends AsyncTask<Void, Void, ContentData> {
        private WeakReference<Context> ctxRef;
        private long categoryId;
        private OnDataLoadedListener onDataLoadedListener;

        public LoaderTask(Context ctx, long categoryId, OnDataLoadedListener onDataLoadedListener) {
            this.ctxRef = new WeakReference<>(ctx);
            this.categoryId = categoryId;
            this.onDataLoadedListener = onDataLoadedListener;
        }

        @Override
        protected ContentData doInBackground(Void... params) {
            Context ctx = ctxRef.get();
            if (ctx == null) {
                // The context is gone, so nobody waits for the result: the load is cancelled.
                cancel(false);
                return null;
            }
            return load(ctx, categoryId);
        }

        @Override
        protected void onPostExecute(ContentData contentData) {
            super.onPostExecute(contentData);
            // onPostExecute runs on the main thread; a null listener drops the result.
            if (onDataLoadedListener != null) {
                onDataLoadedListener.onDataLoaded(contentData);
            }
        }
    }

    /**
     * Files parentDirections under parentId and descends. Example: top-level A (id 5, no solution)
     * has children B (id 7, solution 3) and C (id 8, no solution, no children). The call for [A]
     * with id 0 fetches [B, C] and recurses with id 5. That call stores 5 → [B, C], puts solution
     * 3 into solutionsById, queries C's children, finds none and leaves no key for 8.
     */
    private static void addSubDirections(List<Direction> parentDirections, ContentData data,
                                         AppDatabase database, long parentId) {
        Log.d(TAG, "Loading sub-directions for parent ID: " + parentId);
        if (parentDirections == null || parentDirections.isEmpty()) {
            return;
        }

        List<Direction> parentSubDirections = null;
        // Id 0 marks the top-level call, for which no child list is kept.
        if (parentId != 0) {
            parentSubDirections = data.directionsByParentId.get(parentId);
            // An existing list under this id is extended rather than replaced.
            if (parentSubDirections == null) {
                parentSubDirections = new ArrayList<>();
                data.directionsByParentId.put(parentId, parentSubDirections);
            }
        }

        for (Direction parentDirection : parentDirections) {
            if (parentSubDirections != null) {
                parentSubDirections.add(parentDirection);
            }
            // A direction with a solution is a leaf: its sub-directions are never queried.
            if (parentDirection.getSolutionId() != 0) {
                List<Solution> solutions = database.elementDao().findSolutionsById(parentDirection.getSolutionId());
                if (solutions != null && !solutions.isEmpty()) {
                    // Only the first row returned for the id is kept, stored under the solution's
                    // own id.
                    Solution solution = solutions.get(0);
                    data.solutionsById.put(solution.getId(), solution);
                }
            } else {
                List<Direction> subDirections = database.elementDao().findDirectionsBySuperDirection(parentDirection.getId());
                if (subDirections != null && !subDirections.isEmpty()) {
                    addSubDirections(subDirections, data, database, parentDirection.getId());
                }
            }
        }
    }

}
