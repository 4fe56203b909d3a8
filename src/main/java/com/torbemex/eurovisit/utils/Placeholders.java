/*
 * Supplies fallback drawable ids, picked at random from a fixed list.
 */
package com.torbemex.eurovisit.utils;

import android.support.annotation.DrawableRes;

import com.torbemex.eurovisit.R;

import java.util.Random;

public final class Placeholders {
    private static final Integer[] placeholders = new Integer[]{
        R.drawable.header
    };

    @DrawableRes
    public static Integer get() {
        // With one entry, nextInt(1) is always 0, so header is returned.
        return placeholders[new Random().nextInt(placeholders.length)];
    }
}
