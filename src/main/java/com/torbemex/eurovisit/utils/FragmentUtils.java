/*
 * Finds a fragment's ArgKey-marked fields by reflection and keys them by the annotation's value.
 */
package com.torbemex.eurovisit.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FragmentUtils {

    public static void unpackArguments(Fragment fragment) {
        unpackArguments(fragment, fragment.getArguments());
    }

    /**
     * A null fragment throws; null arguments return before any reflection.
     */
    public static void unpackArguments(Fragment fragment, Bundle arguments) {
        if (fragment == null) {
            throw new NullPointerException("Fragment is null");
        }

        if (arguments == null) {
            return;
        }

        mapFieldsToKeys(fragment.getClass());
    }

    /**
     * Only fields declared on clazz itself are scanned, not inherited ones. Every field is made
     * accessible, and a repeated key keeps the last field seen.
     */
    private static Map<String, Field> mapFieldsToKeys(Class<?> clazz) {
        Map<String, Field> fields = new HashMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(ArgKey.class)) {
                fields.put(field.getAnnotation(ArgKey.class).value(), field);
            }
        }

        return fields;
    }
}
