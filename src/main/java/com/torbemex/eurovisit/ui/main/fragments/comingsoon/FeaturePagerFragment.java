/*
 * Inflates a fixed layout and, on every resume, asks the host through the callback to set the
 * title to "Coming Soon". enableUI is empty, so enabling or disabling the UI leaves this screen as
 * it is.
 */
package com.torbemex.eurovisit.ui.main.fragments.comingsoon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;

/**
 * Coming-soon screen: tells the user that more features are on their way.
 */
public class FeaturePagerFragment extends BaseFragment<MainActivityFragmentCallback> {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_coming_soon, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no callback set, the resume still completes and only the title change is skipped.
        if (callback != null) {
            callback.changeTitle("Coming Soon");
        }
    }

    @Override
    public void enableUI(boolean enable) {
    }
}
