/*
 * Methods a content sub-fragment calls on its host to navigate, retitle or lock the host's UI.
 */
package com.torbemex.eurovisit.ui.main.fragments.content;

import android.support.v4.app.Fragment;

public interface ContentSubFragmentCallback {
    void backToCategoriesList();
    void replaceSubFragment(Fragment fragment);
    void changeTitle(String title);
    void enableUiFromSubFragment(boolean enable);
}
