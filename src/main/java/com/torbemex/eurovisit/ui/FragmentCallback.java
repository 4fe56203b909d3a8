/*
 * Contract for a host that can enable or disable the UI.
 */
package com.torbemex.eurovisit.ui;

public interface FragmentCallback {

    public void enableUI(boolean enable);
}
