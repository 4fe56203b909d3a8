/*
 * Handles push messages and token refreshes for the signed-in user. Each incoming message goes
 * through a series of filters, and any failed check drops it silently: there must be a stored
 * user, the message must carry both a notification part and a data map, and its "section" must be
 * "support_chat". A message that passes is rebuilt with Message.fromData and rebroadcast locally
 * to MainActivity.SUPPORT_MESSAGE_ACTION. New tokens are handed to FirebaseTokenData.
 */
package com.torbemex.eurovisit.firebase;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService
{
	private static final String TAG = "MessagingService";
	private static final String KEY_TITLE = "title";
	private static final String KEY_MESSAGE = "message";

	private LocalBroadcastManager broadcastManager;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Created here rather than at field initialisation because the service's Context is only
		// usable from onCreate onward; onMessageReceived relies on this having run.
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Log.d(TAG, "in onMessageReceived");

		if (!UserData.exists(this))
			return; // Ignore received messages if there is no active user.
		Log.d(TAG, "user exists");

		RemoteMessage.Notification notification = remoteMessage.getNotification();
		Map<String, String> data = remoteMessage.getData();
		if (notification == null || data == null)
		{
			Log.d(TAG, "Message received in background and notification displayed");
			return; // App is in background.
		}

		Log.d(TAG, "Message received in foreground");

		String section = data.get("section");
		// The comparison ignores case, so "Support_Chat" also passes; a missing section key yields
		// null and is rejected before equalsIgnoreCase.
		if (section == null || !section.equalsIgnoreCase("support_chat"))
			return; // Ignore if this is not a support chat message.

		// App is in foreground so we need to send the push notification data.
		Message supportMessage = Message.fromData(data);
		if (supportMessage == null)
			return;

		// Receivers must read the extras by these exact keys: "title", "body", "section", and
		// "message", which holds the Message as a Bundle.
		broadcastManager.sendBroadcast(new Intent(MainActivity.SUPPORT_MESSAGE_ACTION)
																	 .putExtra(KEY_TITLE, notification.getTitle())
																	 .putExtra("body", notification.getBody())
																	 .putExtra("section", section)
																	 .putExtra(KEY_MESSAGE, supportMessage.toBundle()));
	}

	/**
	 * The token is persisted on every refresh so later code can read the latest value through
	 * FirebaseTokenData.loadToken.
	 */
	@Override
	public void onNewToken(String token)
	{
		super.onNewToken(token);
		Log.d(TAG, "New Token = " + token);
		FirebaseTokenData.saveToken(this, token);
	}
}
