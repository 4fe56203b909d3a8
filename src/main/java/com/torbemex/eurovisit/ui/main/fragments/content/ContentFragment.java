/*
 * Hosts the content screens and relays between them and the main activity. The first screen is
 * placed only on a fresh start, with the path from the arguments when there is one.
 * replaceSubFragment pushes later screens with slide animations, and backToCategoriesList pops
 * them all. Title and UI-enable requests from child screens go up to the activity callback, while
 * enableUI from the activity goes down to the child currently in the container.
 */
package com.torbemex.eurovisit.ui.main.fragments.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.ui.main.fragments.content.categories.ContentCategoriesFragment;

/**
 * Information section. Hosts the content screens as child fragments, starting with the categories
 * list; each deeper screen goes onto the child back stack, which MainActivity pops first on Back.
 */
public class ContentFragment extends BaseFragment<MainActivityFragmentCallback> implements ContentSubFragmentCallback {

    private static final String KEY_PATH = "path";

    /**
     * The path is handed to the categories list, which opens the category of that name.
     */
    public static ContentFragment createAndGoTo(String path) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);

        // On recreation the child fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            // With no arguments, or no path in them, a plain categories list is shown.
            String path = getArguments() != null ? getArguments().getString(KEY_PATH) : null;
            // The first screen is not added to the back stack, so popping every entry lands back
            // on it.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.subFragmentContainer, path != null
                            ? ContentCategoriesFragment.createAndGoTo(path)
                            : new ContentCategoriesFragment())
                    .commit();
        }

        return view;
    }

    @Override
    public void backToCategoriesList() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. After categories, list and
        // detail there are two entries, and both go, leaving categories.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void replaceSubFragment(Fragment fragment) {
        // The four animators are enter, exit, pop-enter and pop-exit, so going back uses the same
        // slides as going forward.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.slide_in_left, R.animator.slide_out_right,
                        R.animator.slide_in_left, R.animator.slide_out_right)
                .replace(R.id.subFragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void changeTitle(String title) {
        if (callback != null) {
            callback.changeTitle(title);
        }
    }

    @Override
    public void enableUiFromSubFragment(boolean enable) {
        if (callback != null) {
            callback.enableUI(enable);
        }
    }

    @Override
    public void enableUI(boolean enable) {
        // Only the child now in the container is told. A child that is not a BaseFragment is
        // skipped.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.subFragmentContainer);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).enableUI(enable);
        }
    }
}
