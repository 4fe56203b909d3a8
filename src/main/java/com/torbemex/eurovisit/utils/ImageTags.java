/*
 * Maps string tags to drawable resource ids, with lookups that fall back to a placeholder drawable
 * when a tag is unknown.
 */
package com.torbemex.eurovisit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torbemex.eurovisit.R;

import java.util.HashMap;
import java.util.Map;

public final class ImageTags {
    /**
     * Filled once in the static block and only read afterwards. Keys are exact, case-sensitive
     * tags, and a tag need not match its drawable's name: header_nav maps to
     * logo_horizontal_small.
     */
    private static Map<String, Integer> idsByName;

    static {
        idsByName = new HashMap<>();
        idsByName.put("cat_icon_cancellations", R.drawable.icon_questions);
        idsByName.put("cat_icon_food", R.drawable.cat_icon_food);
        idsByName.put("cat_icon_saturday", R.drawable.icon_saturday);
        idsByName.put("cat_icon_taxi", R.drawable.cat_icon_taxi);
        idsByName.put("icon_chat", R.drawable.icon_chat);
        idsByName.put("cat_icon_transportation", R.drawable.icon_transportation);
        idsByName.put("icon_food", R.drawable.icon_food);
        idsByName.put("icon_eurovision", R.drawable.icon_eurovision);
        idsByName.put("header_cancellations", R.drawable.header_cancellations);
        idsByName.put("header_saturday", R.drawable.header_saturday);
        idsByName.put("header_taxi", R.drawable.header_taxi);
        idsByName.put("header_transportation", R.drawable.header_transportation);
        idsByName.put("header_eurovision", R.drawable.header_eurovision);
        idsByName.put("header_shopping", R.drawable.header_shopping);
        idsByName.put("header_glossary", R.drawable.header_glossary);
        idsByName.put("emergency_icon_ambulance", R.drawable.emergency_icon_ambulance);
        idsByName.put("emergency_icon_fire", R.drawable.emergency_icon_fire);
        idsByName.put("emergency_icon_police", R.drawable.emergency_icon_police);
        idsByName.put("header", R.drawable.header);
        idsByName.put("header_blacklist", R.drawable.header_blacklist);
        idsByName.put("header_nav", R.drawable.logo_horizontal_small);
    }

    /**
     * For example, icon_chat returns R.drawable.icon_chat, while an unknown tag returns
     * Placeholders.get(). A null tag takes the same path, because HashMap accepts a null key on
     * lookup.
     */
    public static Integer findIdOrPlaceholder(String tag) {
        Integer id = findId(tag);
        return id == null ? Placeholders.get() : id;
    }

    public static Integer findId(String tag) {
        return idsByName.get(tag);
    }

    public static Drawable findDrawableOrPlaceholder(Context context, String tag) {
        Drawable drawable = findDrawable(context, tag);
        // Falls back to the placeholder resource when findDrawable returns null, as it does for an
        // unknown tag.
        return drawable == null ? context.getDrawable(Placeholders.get()) : drawable;
    }

    /**
     * Returns null rather than throwing for an unknown tag.
     */
    public static Drawable findDrawable(Context context, String tag) {
        Integer id = findId(tag);
        return id != null ? context.getDrawable(id) : null;
    }
}
