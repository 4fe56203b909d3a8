/*
 * Starts view animations loaded from anim resources; each named helper passes one fixed resource
 * id to startAnimation.
 */
package com.torbemex.eurovisit.utils;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torbemex.eurovisit.R;

public final class Animate {
    public static void rotateClockwise(Context context, View view) {
        startAnimation(context, view, R.anim.arrow_on);
    }

    public static void rotateCounterClockwise(Context context, View view) {
        startAnimation(context, view, R.anim.arrow_off);
    }

    public static void fadeIn(Context context, View view) {
        startAnimation(context, view, R.anim.fade_in);
    }

    public static void fadeOut(Context context, View view) {
        startAnimation(context, view, R.anim.fade_out);
    }

    public static void scaleUp(Context context, View view) {
        startAnimation(context, view, R.anim.scale_up);
    }

    public static void scaleDown(Context context, View view) {
        startAnimation(context, view, R.anim.scale_down);
    }

    /**
     * Loads the resource afresh on every call and starts it at once, replacing any animation
     * already running on the view. A view animation only changes how the view is drawn, so fadeOut
     * leaves its visibility and layout as they were.
     */
    public static void startAnimation(Context context, View view, @AnimRes int animationId) {
        Animation animation = AnimationUtils.loadAnimation(context, animationId);
        view.startAnimation(animation);
    }
}
