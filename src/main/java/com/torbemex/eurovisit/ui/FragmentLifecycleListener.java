/*
 * Declares eleven callbacks that mirror the fragment lifecycle, listed in the order a fragment
 * passes through them from onAttach to onDetach.
 */
package com.torbemex.eurovisit.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Receives the lifecycle events that BaseFragment forwards.
 */
public interface FragmentLifecycleListener {
    void onAttach(Context context);
    void onCreate(Bundle savedInstance);
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onActivityCreated(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroyView();
    void onDestroy();
    void onDetach();
}
