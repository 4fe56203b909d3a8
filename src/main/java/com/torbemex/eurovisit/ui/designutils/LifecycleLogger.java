/*
 * Lifecycle listener that writes each callback's name to the debug log under a caller-chosen tag.
 * Registered through BaseFragment.addLifecycleListener, it traces a fragment's lifecycle. Each
 * line appears after the framework has handled that step, except onCreateView, which is logged
 * before the view exists.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbemex.eurovisit.ui.FragmentLifecycleListener;

public class LifecycleLogger implements FragmentLifecycleListener {

    /**
     * Log tag, fixed at construction.
     */
    private String tag;

    public LifecycleLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(tag, "onAttach");

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        Log.d(tag, "onCreate");
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(tag, "onActivityCreated");
    }

    @Override
    public void onStart() {
        Log.d(tag, "onStart");
    }

    @Override
    public void onResume() {
        Log.d(tag, "onResume");
    }

    @Override
    public void onPause() {
        Log.d(tag, "onPause");
    }

    @Override
    public void onStop() {
        Log.d(tag, "onStop");
    }

    @Override
    public void onDestroyView() {
        Log.d(tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        Log.d(tag, "onDestroy");
    }

    @Override
    public void onDetach() {
        Log.d(tag, "onDetach");
    }
}
