/*
 * Lists the ways an account can be created and lets Room store each one as an integer by its
 * ordinal position.
 */
package com.torbemex.eurovisit.data.userdata;

import android.arch.persistence.room.TypeConverter;

public enum SignupMethod {
    APP,
    FACEBOOK,
    GOOGLE;

    public static class SignupMethodTypeConverter {
        @TypeConverter
        public static SignupMethod intToSignupMethod(int value) {
            SignupMethod[] types = SignupMethod.values();
            if(value >= types.length || value < 0) {
                throw new IllegalArgumentException("No Type found for int value " + value);
            }

            return types[value];
        }

        @TypeConverter
        public static int signupMethodToInt(SignupMethod signupMethod) {
            return signupMethod.ordinal();
        }
    }
}
