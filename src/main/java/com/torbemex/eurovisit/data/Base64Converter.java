package com.torbemex.eurovisit.data;

import android.arch.persistence.room.TypeConverter;
import android.util.Base64;

/**
 * Used when storing an array of bytes into the DB. It will encode
 * the byte array to a string in order to store it.
 */
public class Base64Converter {
    @TypeConverter
    public static byte[] stringToByteArray(String text) {
        // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts.
        return Base64.decode(text, Base64.DEFAULT);
    }

    @TypeConverter
    public static String byteArrayToString(byte[] bytes) {
        // DEFAULT wraps lines at 76 characters and ends with a newline, so stored strings contain
        // them.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
