/*
 * Lifecycle listener that sends a fixed title to the main activity's callback each time the
 * fragment resumes, so returning to the fragment restores its title.
 */
package com.torbemex.eurovisit.ui.designutils;

import com.torbemex.eurovisit.ui.FragmentLifecycleAdapter;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;

public class TitleHandler extends FragmentLifecycleAdapter {

    private MainActivityFragmentCallback callback;
    private String title;

    public TitleHandler(MainActivityFragmentCallback callback, String title) {
        this.callback = callback;
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null callback is skipped instead of throwing.
        if (callback != null) {
            callback.changeTitle(title);
        }
    }
}
