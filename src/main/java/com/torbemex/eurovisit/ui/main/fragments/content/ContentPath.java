/*
 * Keeps an ordered path of names in a first-in first-out queue. The path is built from separate
 * strings or from one string split on the arrow separator, and it is read front to back through
 * popFirstElement. toString joins the remaining names with the same separator, so a path can be
 * written out and parsed back.
 */
package com.torbemex.eurovisit.ui.main.fragments.content;

import android.support.annotation.NonNull;

import com.torbemex.eurovisit.utils.Utils;

import java.util.LinkedList;
import java.util.Queue;

public final class ContentPath {
    private static final String SEPARATOR = "->";

    private final Queue<String> queue;

    public ContentPath() {
        queue = new LinkedList<>();
    }

    public String popFirstElement() {
        // Returns null once every element has been taken, so callers can loop until null.
        return queue.poll();
    }

    public void addElement(String element) {
        queue.add(element);
    }

    public static ContentPath fromStrings(String...strings) {
        if (strings.length == 0)
            return new ContentPath();

        ContentPath contentPath = new ContentPath();
        for (String string : strings)
            contentPath.addElement(string);

        return contentPath;
    }

    public static ContentPath fromString(String string) {
        // A null string is rejected, while an empty string gives an empty path.
        if (string == null)
            throw new NullPointerException("String is null");

        if (string.isEmpty())
            return new ContentPath();

        // The regex also swallows whitespace around each arrow, so "Food -> Bars->Pubs" becomes
        // Food, Bars and Pubs; String.split drops trailing empty pieces, so "Food->" yields only
        // Food.
        return fromStrings(string.split("\\s*" + SEPARATOR + "\\s*"));
    }

    @NonNull
    @Override
    public String toString() {
        return Utils.stringJoin(queue, SEPARATOR);
    }
}
