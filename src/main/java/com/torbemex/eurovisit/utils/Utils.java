/*
 * Static helpers used across the app: reflection-based conversion between JSONArray/JSONObject and
 * JSONConvertible instances, list-to-array copying, string joining over arrays, iterables and
 * maps, linear searches and filters driven by callbacks, and a few Android UI helpers for bitmaps,
 * visibility, a rotation animation and the Play Store listing. The join, find and filter overloads
 * without a callback build a default one (toString, equals, or a "key = value" formatter) and
 * delegate to the callback version. As a result, each family keeps its loop in one place. No state
 * is kept between calls.
 */
package com.torbemex.eurovisit.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.torbemex.eurovisit.data.JSONConvertible;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils
{

    /**
     * Builds an array of exactly jsonArray.length() elements whose runtime type is
     * componentType[]. Each element comes from the public no-argument constructor and is then
     * filled by fromJSON. Any reflection or JSON failure propagates to the caller and no partial
     * array is returned.
     */
    public static <T extends JSONConvertible> T[] jsonToArray(JSONArray jsonArray, Class<T> componentType) throws Exception {
        T[] items = (T[]) Array.newInstance(componentType, jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            T obj = componentType.getConstructor().newInstance();
            obj.fromJSON(jsonArray.getJSONObject(i));
            items[i] = obj;
        }

        return items;
    }

    /**
     * Uses the same per-element construction as jsonToArray but collects into a new ArrayList; an
     * empty JSONArray gives an empty list.
     */
    public static <T extends JSONConvertible> List<T> jsonToList(JSONArray jsonArray, Class<T> componentType) throws Exception {
        List<T> items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            T obj = componentType.getConstructor().newInstance();
            obj.fromJSON(jsonArray.getJSONObject(i));
            items.add(obj);
        }

        return items;
    }

    /**
     * Order is kept, so entry i becomes index i of the result; a null entry throws
     * NullPointerException at toJSON.
     */
    public static <T extends JSONConvertible> JSONArray arrayToJSON(T[] entries) throws Exception {
        JSONArray array = new JSONArray();
        for (T entry : entries) {
            array.put(entry.toJSON());
        }
        return array;
    }

    public static <T extends JSONConvertible> T jsonToObject(JSONObject jsonObject, Class<T> clazz) throws Exception {
        T obj =  clazz.getConstructor().newInstance();
        obj.fromJSON(jsonObject);
        return obj;
    }

    /**
     * The array's component type is the first element's class, or Object for an empty list.
     */
    public static <T> T[] listToArray(List<T> list) {
        T[] array = (T[]) Array.newInstance(list.isEmpty() ? Object.class : list.get(0).getClass(), list.size());
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * The caller-supplied array fixes the runtime component type. Both arguments must be non-null
     * and of equal length, or it throws before copying anything. The same array instance is
     * returned.
     */
    public static <T> T[] listToArray(List<T> list, T[] array) {
        if (list == null || array == null) throw new NullPointerException();
        if (list.size() != array.length) throw new IllegalArgumentException("List and array lengths don't match.");
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality argument has no effect. It then recycles
     * src, so the caller must not draw or reuse that bitmap afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap src) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] b = stream.toByteArray();
        src.recycle();
        return b;
    }

    /**
     * Each entry renders as "key = value". For example, {a=1, b=2} joined with ", " gives "a = 1,
     * b = 2", in the map's own iteration order.
     */
    public static <K,V> String stringJoin(Map<K, V> stringsMap, String joinString) {
        return Utils.stringJoin(stringsMap, joinString, new Function<Map.Entry<K, V>, String>() {
            @Override
            public String apply(Map.Entry<K, V> entry) {
                return entry.getKey() + " = " + entry.getValue();
            }
        });
    }

    public static <K,V> String stringJoin(Map<K,V> map, String joinString, Function<Map.Entry<K,V>, String> toString) {
        return stringJoin(map.entrySet(), joinString, toString);
    }

    public static <T> String stringJoin(Iterable<T> stringsIterable, String joinString) {
        return stringJoin(stringsIterable, joinString, new Function<T, String>() {
            @Override
            public String apply(T t) {
                return t.toString();
            }
        });
    }

    public static <T> String stringJoin(T[] strings, String joinString) {
        return stringJoin(strings, joinString, new Function<T, String>() {
            @Override
            public String apply(T t) {
                return t.toString();
            }
        });
    }

    /**
     * The separator goes only before each element after the first. So ["x","y","z"] with "-" gives
     * "x-y-z", a single element comes back alone, and an empty array gives "".
     */
    public static <T> String stringJoin(T[] strings, String joinString, Function<T, String> toString) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            T s1 = strings[i];
            if (i != 0) {
                stringBuilder.append(joinString);
            }
            stringBuilder.append(toString.apply(s1));
        }
        return stringBuilder.toString();
    }

    /**
     * A counter stands in for an index because an Iterable has no positions; the output matches
     * the array overload for the same sequence.
     */
    public static <T> String stringJoin(Iterable<T> stringsIterable, String joinString, Function<T, String> toString) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (T e : stringsIterable) {
            if (i != 0) {
                stringBuilder.append(joinString);
            }
            stringBuilder.append(toString.apply(e));
            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * Anything not VISIBLE, including INVISIBLE, becomes VISIBLE; the return value is true when
     * the view ends up shown.
     */
    public static boolean toggleVisibility(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            return false;
        } else {
            v.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Spins from 0 to -3600 degrees, which is ten counter-clockwise turns, over 3000 ms. A repeat
     * count of 1 plays it twice, 6000 ms in total.
     */
    public static RotateAnimation getArrowRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, -3600f, Animation.ABSOLUTE, 0f,
                40, 0f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(1);
        return rotateAnimation;
    }

    /**
     * Returns a new list of the matching elements in their original order; the input list is left
     * as it was.
     */
    public static <T> List<T> filterList(List<T> list, Predicate<T> predicate) {
        List<T> tempList = new ArrayList<>();
        for (T elem : list) {
            if (predicate.test(elem)) {
                tempList.add(elem);
            }
        }
        return tempList;
    }

    /**
     * The same arg is passed to every predicate test, so one predicate instance can filter against
     * different values.
     */
    public static <T, U> List<T> filterList(List<T> list, BiPredicate<T, U> predicate, U arg) {
        List<T> tempList = new ArrayList<>();
        for (T elem : list) {
            if (predicate.test(elem, arg)) {
                tempList.add(elem);
            }
        }
        return tempList;
    }

    /**
     * The default matcher calls elem.equals(arg), so a null element reached before a match throws
     * NullPointerException.
     */
    public static <T, U> T findInArray(T[] array, U arg) {
        return Utils.findInArray(array, arg, new BiFunction<T, U, Boolean>() {
            @Override
            public Boolean apply(T t, U u) {
                return t.equals(u);
            }
        });
    }

    /**
     * Linear scan that returns the first match, or null when none matches. A null result looks the
     * same as a matched null element.
     */
    public static <T, U> T findInArray(T[] array, U arg, BiFunction<T, U, Boolean> isArg) {
        for (T elem : array) {
            if (isArg.apply(elem, arg)) {
                return elem;
            }
        }
        return null;
    }

    public static <T, U> int findPositionInArray(T[] array, U arg) {
        return Utils.findPositionInArray(array, arg, new BiFunction<T, U, Boolean>() {
            @Override
            public Boolean apply(T t, U u) {
                return t.equals(u);
            }
        });
    }

    /**
     * Returns the index of the first match, or -1 when nothing matches or the array is empty.
     */
    public static <T, U> int findPositionInArray(T[] array, U arg, BiFunction<T, U, Boolean> isArg) {
        for (int i = 0; i < array.length; i++) {
            if (isArg.apply(array[i], arg)) {
                return i;
            }
        }
        return -1;
    }

    public static <T, U> T findInCollection(Iterable<T> iterable, U arg) {
        return Utils.findInCollection(iterable, arg, new BiFunction<T, U, Boolean>() {
            @Override
            public Boolean apply(T t, U u) {
                return t.equals(u);
            }
        });
    }

    /**
     * Same first-match search as findInArray, over any Iterable in its iteration order; returns
     * null when none matches.
     */
    public static <T, U> T findInCollection(Iterable<T> iterable, U arg, BiFunction<T, U, Boolean> isArg) {
        for (T elem : iterable) {
            if (isArg.apply(elem, arg)) {
                return elem;
            }
        }
        return null;
    }

    /**
     * Tries the market: URI first. If no installed activity handles it, the
     * ActivityNotFoundException leads to the https Play Store page for the same package name.
     */
    public static void openGooglePlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
