/*
 * Host operations the entry fragments call: changing the fragment stack, launching onward after
 * login, sign-up or password restore, and toggling the UI.
 */
package com.torbemex.eurovisit.ui.entry;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

public interface LoginActivityFragmentCallback {
    void addFragment(Fragment fragment);
    void replaceFragment(Fragment fragment);
    void popFragment();
    void launchFromLogInFragment(JSONObject jsonData);
    void launchFromSignUpFragment(JSONObject jsonData);
    void launchFromRestorePasswordFragment();
    void enableUI(boolean enabled);
}
