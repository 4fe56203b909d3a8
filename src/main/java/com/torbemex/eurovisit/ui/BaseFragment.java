/*
 * Base fragment that resolves a typed callback to its host when attached and clears it when
 * detached. It forwards every lifecycle event to registered FragmentLifecycleListener objects, so
 * behaviour such as logging or title changes can be attached without subclassing. Listeners are
 * called in the order they were added. Except in onCreateView, they are called after the
 * framework's own handling. Subclasses only have to implement enableUI.
 */
package com.torbemex.eurovisit.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

abstract public class BaseFragment<_CallbackType> extends Fragment implements UIStateCallback {

    /**
     * Listeners stay registered for the fragment's whole life, since no removal method exists. A
     * listener added twice is called twice. Adding one from inside a callback while the list is
     * being iterated makes LinkedList's iterator throw ConcurrentModificationException.
     */
    private List<FragmentLifecycleListener> lifecycleListeners = new LinkedList<>();
    /**
     * Non-null only between onAttach and onDetach; code running outside that window sees null.
     */
    protected _CallbackType callback;

    abstract public void enableUI(boolean enable);

    /**
     * A listener hears only the events fired after it is added. To receive onAttach, it must be
     * added before the fragment is attached, for example right after construction.
     */
    public void addLifecycleListener(FragmentLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A nested fragment reports to its parent fragment, and a top-level fragment reports to
        // its activity.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            // The cast is to an erased type variable, so it never throws here. A host that does
            // not implement _CallbackType fails later, when code uses callback as that type.
            callback = (_CallbackType) context;
        } else {
            callback = (_CallbackType) parentFragment;
        }

        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onAttach(context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            // Unlike the other hooks, listeners run before super here. They cannot supply the
            // view, because the result is always super's.
            listener.onCreateView(inflater, container, savedInstanceState);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before listeners hear onDetach, so a listener that reads the fragment's callback
        // at this point sees null.
        callback = null;
        //notify lifecycle listeners
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onDetach();
        }
    }
}
