/*
 * Stores, reads and removes the messaging token under one key in the app's shared preferences
 * file. MessagingService saves a new token whenever one is issued. loadToken returns null if
 * nothing has been saved yet or after clearToken. Writes use apply(), so they are committed in the
 * background.
 */
package com.torbemex.eurovisit.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbemex.eurovisit.utils.Constants;

public class FirebaseTokenData
{
	private static final String TAG = "FirebaseTokenData";

	private static final String KEY_TOKEN = "firebase_token";

	private FirebaseTokenData() {}

	public static void saveToken(Context context, String token)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit()
				.putString(KEY_TOKEN, token)
				.apply();
	}

	public static String loadToken(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(KEY_TOKEN, null);
	}

	public static void clearToken(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit()
				.remove(KEY_TOKEN)
				.apply();
	}
}
