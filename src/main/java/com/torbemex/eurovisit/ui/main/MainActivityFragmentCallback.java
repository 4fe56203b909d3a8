/*
 * Calls that fragments make into their host: set the title, swap fragments with or without back
 * stack, and select drawer sections by label or position.
 */
package com.torbemex.eurovisit.ui.main;

import android.support.v4.app.Fragment;

import com.torbemex.eurovisit.ui.UIStateCallback;

/**
 * MainActivity's {@link android.support.v4.app.Fragment} caller interface.
 */
public interface MainActivityFragmentCallback extends UIStateCallback {
    void changeTitle(String newTitle);
    void addFragment(Fragment fragment);
    void replaceFragment(Fragment fragment);
    void selectNavItem(String name, boolean addToStack);
    void selectNavItem(int pos, boolean addToStack);
}
