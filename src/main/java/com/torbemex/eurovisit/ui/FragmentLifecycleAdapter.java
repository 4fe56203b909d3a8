/*
 * Implements every FragmentLifecycleListener callback as an empty method. A subclass that
 * overrides only onResume therefore still satisfies the interface and does nothing on the other
 * ten events.
 */
package com.torbemex.eurovisit.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Empty FragmentLifecycleListener, so a listener overrides only the events it needs.
 */
public class FragmentLifecycleAdapter implements FragmentLifecycleListener {
    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
    }

    /**
     * Returns nothing, so a listener can observe view creation but cannot supply or replace the
     * view.
     */
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }
}
