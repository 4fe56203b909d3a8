package com.torbemex.eurovisit.utils;

public final class Constants {
    public static final String API_BASE_URL = "http://203.0.113.10/api";

    public static final String SHARED_PREFERENCES_NAME = "com.torbemex.eurovisit.PREFS";
}
