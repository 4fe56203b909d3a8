/*
 * Opens an editor on the app's private shared preferences, walks the data object's own declared
 * fields by reflection, checks each for the PrefsKey marker, then applies the editor.
 */
package com.torbemex.eurovisit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbemex.eurovisit.utils.Constants;

import java.lang.reflect.Field;

public class PreferencesManager {

    public static void save(Context ctx, Object data) {
        // Everything goes to the single private file named com.torbemex.eurovisit.PREFS.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();

        // getDeclaredFields returns only fields declared on the object's own class, not inherited
        // ones.
        for (Field field : data.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            field.isAnnotationPresent(PrefsKey.class);
        }

        editor.apply();
    }


}
