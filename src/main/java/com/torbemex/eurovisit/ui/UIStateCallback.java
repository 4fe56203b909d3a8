package com.torbemex.eurovisit.ui;

/**
 * BaseFragment implements this and leaves enableUI abstract for each subclass.
 */
public interface UIStateCallback {
    public void enableUI(boolean enable);
}
