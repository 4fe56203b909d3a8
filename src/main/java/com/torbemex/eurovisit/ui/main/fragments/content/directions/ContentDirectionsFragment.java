/*
 * Lists the directions under a category or under a parent direction and lets the user move deeper.
 * The arguments decide the level: superIsCat true means superId is a category id, and false means
 * it is a direction id. After loading, the list holds a header image item at index 0 followed by
 * the directions. Tapping a direction that has a solution opens its solutions. Tapping one without
 * a solution opens another instance of this fragment for that direction, with the same title and
 * header tag.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.directions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.content.Category;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.dummydata.DummyContentDao;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListImageDrawableHeader;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentSubFragmentCallback;
import com.torbemex.eurovisit.ui.main.fragments.content.solutions.ContentSolutionsFragment;
import com.torbemex.eurovisit.utils.ImageTags;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Both construct methods store their values in arguments, and onCreate copies them into fields
 * before onCreateView uses them.
 */
public class ContentDirectionsFragment extends BaseFragment<ContentSubFragmentCallback> {

    private static final String KEY_PARENT_CATEGORY = "parent_category";
    private static final String KEY_HEADER_TAG = "header_tag";
    private static final String KEY_SUPER_IS_CAT = "super_is_cat";
    private static final String KEY_SUPER_ID = "super_id";
    private static final String KEY_HEADER_IMAGE = "header_image";
    private static final String KEY_PARENT_ICON = "parent_icon";

    @Bind(R.id.lstDirections) ListView lstDirections;

    private HeaderArrayAdapter adapter;
    private List<ListItem> directions;

    private byte[] parentIcon;
    private String parentCategory;
    private byte[] headerImage;
    private String headerTag;
    private boolean superIsCat;
    private long superId;

    public ContentDirectionsFragment() {
        super();
    }

    /**
     * Top level: the query runs on the category's id, and its name becomes the title.
     */
    public static ContentDirectionsFragment construct(Category category) {
        ContentDirectionsFragment contentDirectionsFragment = new ContentDirectionsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PARENT_CATEGORY, category.getName());
        args.putString(KEY_HEADER_TAG, category.getHeaderTag());
        args.putBoolean(KEY_SUPER_IS_CAT, true);
        args.putLong(KEY_SUPER_ID, category.getId());

        contentDirectionsFragment.setArguments(args);

        return contentDirectionsFragment;
    }

    /**
     * Used for nested levels, where superIsCat is false and superId is the tapped direction's id.
     */
    public static ContentDirectionsFragment construct(boolean superIsCat, long superId, String headerTitle, String headerTag) {
        ContentDirectionsFragment contentDirectionsFragment = new ContentDirectionsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PARENT_CATEGORY, headerTitle);
        args.putBoolean(KEY_SUPER_IS_CAT, superIsCat);
        args.putLong(KEY_SUPER_ID, superId);
        args.putString(KEY_HEADER_TAG, headerTag);

        contentDirectionsFragment.setArguments(args);

        return contentDirectionsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null)
        {
            parentCategory = args.getString(KEY_PARENT_CATEGORY);
            headerTag = args.getString(KEY_HEADER_TAG);
            superIsCat = args.getBoolean(KEY_SUPER_IS_CAT);
            superId = args.getLong(KEY_SUPER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_directions, container, false);
        ZytelKnife.bind(this, rootView);

        // The title is set only when the view is created, from the stored category name.
        if(callback != null)
            callback.changeTitle(parentCategory);

        //Populate direction list
        directions = new ArrayList<>();
        adapter = new HeaderArrayAdapter(getContext(), directions);
        lstDirections.setAdapter(adapter);

        //Bind click listener
        lstDirections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Ignore Header item
                if(position == 0)
                    return;

                // No ListView header view is added here, because the header image is element 0 of
                // directions itself, so the position is used as the index directly.
                Direction direction = (Direction) directions.get(position); //Header item sits at index 0 of the list

                if(callback != null)
                {
                    // A solution id of 0 means the direction has no solution and has child
                    // directions instead.
                    if(direction.getSolutionId() != 0) //Go to solutions fragment
                        callback.replaceSubFragment(ContentSolutionsFragment.construct(direction.getSolutionId(), direction.getText()));
                    else //Generate deeper directions list
                        callback.replaceSubFragment(construct(false, direction.getId(), parentCategory, headerTag));
                }
            }
        });

        loadDirections();

        return rootView;
    }

    //region Private Methods

    private void loadDirections() {
        if(callback != null)
            callback.enableUiFromSubFragment(false);

        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<Direction>>() {
            @Override
            public List<Direction> onTaskExecuted() {
                AppDatabase.getDatabase(getContext()).elementDao();

                // Chooses the query by level: directions of a category or the children of a
                // direction.
                if(superIsCat)
                    return DummyContentDao.findDirectionsByCategoryId(superId);
                else
                    return DummyContentDao.findDirectionBySuperDirection(superId);
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<Direction>>() {
            @Override
            public void onTaskDone(List<Direction> result) {
                directions.clear();
                // The header is inserted first on every load so that it stays at index 0, which
                // the click handler relies on.
                directions.add(new ListImageDrawableHeader(ImageTags.findId(headerTag)));
                directions.addAll(result);
                adapter.notifyDataSetChanged();

                // Re-enables the host UI that was disabled at the start of the load.
                if(callback != null)
                    callback.enableUiFromSubFragment(true);
            }

        });
    }

    //endregion

    //region UI Events

    @OnClick(R.id.btnReturnMain)
    public void btnBackToCategoriesClicked() {
        // The back button goes straight to the category list, whatever the nesting depth.
        if(callback != null)
            callback.backToCategoriesList();
    }

    //endregion

    //region Implemented Methods

    @Override
    public void enableUI(boolean enable) {
        // The host calls this to lock or unlock taps on the directions list.
        lstDirections.setEnabled(enable);
    }

    //endregion
}
