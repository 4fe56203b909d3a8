package com.torbemex.eurovisit.utils;

public final class Constants {
    // The API server's address; the system property eurovisit.api.base.url points it elsewhere.
    public static final String API_BASE_URL = System.getProperty("eurovisit.api.base.url", "https://203.0.113.10/api");

    public static final String SHARED_PREFERENCES_NAME = "com.torbemex.eurovisit.PREFS";
}
