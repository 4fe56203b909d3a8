/*
 * Shows every category from the database under a fixed header row and opens a category's content
 * when it is tapped. While loading it disables the host UI and fades the list out, then fills the
 * shared list, notifies the adapter and fades the list back in. If the fragment was created with a
 * path, the category whose name matches it, ignoring case, is opened once the load finishes.
 * Navigation and titles go through the host callback, and every use checks it for null.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.categories;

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
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentSubFragmentCallback;
import com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent.UnitedContentFragment;
import com.torbemex.eurovisit.utils.Animate;
import com.torbemex.eurovisit.utils.BiFunction;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

public class ContentCategoriesFragment extends BaseFragment<ContentSubFragmentCallback> {

    /**
     * Bundle key for the name of a category to open as soon as the list has loaded.
     */
    private static final String KEY_PATH = "path";

    @Bind(R.id.lstCategories) ListView lstCategories;

    private HeaderArrayAdapter adapter;
    private List<ListItem> categories;

    /**
     * Category name to open automatically; null means stay on the list.
     */
    private String path;

    public ContentCategoriesFragment() {
        super();
    }

    /**
     * Puts the path into the arguments so it survives fragment recreation, and onCreate reads it
     * back.
     */
    public static ContentCategoriesFragment createAndGoTo(String path) {
        ContentCategoriesFragment contentCategoriesFragment = new ContentCategoriesFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);

        contentCategoriesFragment.setArguments(args);

        return contentCategoriesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null)
            path = args.getString(KEY_PATH);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_categories, container, false);
        ZytelKnife.bind(this, rootView);

        //Populate category list
        categories = new ArrayList<>();
        // The adapter and this fragment share one list, so loadCategories only changes the list
        // and then notifies the adapter.
        adapter = new HeaderArrayAdapter(getContext(), categories);
        lstCategories.setAdapter(adapter);

        //Add the necessary header
        lstCategories.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.row_header_main, null));

        // The header view added to the ListView takes position 0, so every item position is one
        // ahead of its index in categories.
        lstCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Dont interact with the header
                if(position == 0)
                    return;

                // Example: tapping position 3 reads categories.get(2).
                ListItem listItem = categories.get(position - 1);

                // Items that are not Category, such as plain header items, are ignored.
                if(callback != null)
                    if(listItem instanceof Category)
                        callback.replaceSubFragment(UnitedContentFragment.display((Category) listItem));
            }
        });

        loadCategories();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title is reset after coming back from a sub-fragment.
        if(callback != null)
            callback.changeTitle("Information");
    }

    //region Private Methods

    private void loadCategories() {
        // The host UI stays disabled until onTaskDone re-enables it, even when the fragment has
        // been detached by then.
        if(callback != null)
            callback.enableUiFromSubFragment(false);

        Animate.fadeOut(getContext(), lstCategories);

        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<Category>>() {
            @Override
            public List<Category> onTaskExecuted() {
                // Runs on the background task, so the database is not queried on the main thread.
                return AppDatabase.getDatabase(getContext()).elementDao().getAllCategories();
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<Category>>() {
            @Override
            public void onTaskDone(List<Category> result) {
                // A null context means the fragment is detached; the list and views are skipped,
                // but the UI is still re-enabled below.
                if(getContext() != null)
                {
                    categories.clear();
                    categories.addAll(result);

                    adapter.notifyDataSetChanged();

                    Animate.fadeIn(getContext(), lstCategories);

                    //Try to open a fragment request
                    if(path != null)
                    {
                        // Every item comes from getAllCategories, so the cast to Category holds;
                        // the first name that matches the path ignoring case is chosen.
                        ListItem itemToOpen = Utils.findInCollection(categories, path, new BiFunction<ListItem, String, Boolean>() {
                            @Override
                            public Boolean apply(ListItem item, String argument) {
                                return ((Category) item).getName().equalsIgnoreCase(argument);
                            }
                        });

                        if(itemToOpen instanceof Category)
                        {
                            if(callback != null)
                            {
                                // The path is cleared before navigating so that a later reload in
                                // this instance does not open the same category again.
                                path = null;
                                callback.replaceSubFragment(UnitedContentFragment.display((Category) itemToOpen));
                            }
                        }
                    }
                }

                if(callback != null)
                    callback.enableUiFromSubFragment(true);
            }
        });
    }

    //endregion

    //region Implemented Methods

    @Override
    public void enableUI(boolean enable) {
        // The host calls this to lock or unlock taps on the list.
        lstCategories.setEnabled(enable);
    }

    //endregion
}
