/*
 * Converts between a map of PhraseTranslation objects keyed by long and one JSON text. Each key
 * becomes a property name and each value the translation's toJSON object. Both directions catch
 * JSON errors, print them, and return what was converted before the failure.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.TypeConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhraseTranslationMapConverter {
    @TypeConverter
    public static Map<Long, PhraseTranslation> jsonToMap(String translations) {
        Map<Long, PhraseTranslation> map = new HashMap<>();

        // Null gives an empty map. So does unparseable text such as the empty string, since its
        // exception lands in the catch below.
        if (translations == null) {
            return map;
        }

        try {
            JSONObject jsonTranslations = new JSONObject(translations);
            Iterator<String> ids = jsonTranslations.keys();

            while (ids.hasNext()) {
                String id = ids.next();
                // For example, the key "7" becomes 7L. A key that is not a decimal long throws
                // NumberFormatException, which is caught below and ends the loop.
                long longId = Long.valueOf(id);

                JSONObject jsonTranslation = jsonTranslations.getJSONObject(id);

                PhraseTranslation translation = new PhraseTranslation();
                translation.fromJSON(jsonTranslation);
                map.put(longId, translation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    @TypeConverter
    public static String mapToJSON(Map<Long, PhraseTranslation> translations) {
        if (translations == null) {
            // Returns the empty string rather than null, which jsonToMap reads back as an empty
            // map.
            return "";
        }

        JSONObject jsonTranslations = new JSONObject();

        try {
            for (Map.Entry<Long, PhraseTranslation> entry : translations.entrySet()) {
                jsonTranslations.put(String.valueOf(entry.getKey()), entry.getValue().toJSON());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonTranslations.toString();
    }
}
