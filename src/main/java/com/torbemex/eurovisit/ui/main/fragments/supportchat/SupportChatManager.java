/*
 * Static helpers for the support chat endpoint: two fetch messages with GET and one sends a
 * message with POST. Each builds a NetRequest with auth and a JSON content type and runs it
 * asynchronously. Private callback classes read the response, turn it into Message objects and
 * hand them to the caller's listener. For every request the listener gets null on a non-ok
 * response or on any exception while parsing, and the parsed result otherwise.
 */
package com.torbemex.eurovisit.ui.main.fragments.supportchat;

import android.content.Context;

import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.ui.UIStateCallback;
import com.torbemex.eurovisit.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SupportChatManager {


    public interface OnMessagesFetchedListener {
        void onMessagesFetched(List<Message> messages);
    }

    public interface OnMessagePostedListener {
        void onMessagePosted(Message message);
    }


    /**
     * Sends req=before with limit 100 and the given id; for example, before 42 gives a path ending
     * in id=42. Here auth gets the Context directly.
     */
    public static void fetchBefore(Context context, UIStateCallback state, long before, OnMessagesFetchedListener listener) {
        final FetchMessagesNetRequestCallback callback = new FetchMessagesNetRequestCallback(listener);

        NetRequest.apiCall(state, "/user_support_chat?req=before&limit=100&id="+before)
                .auth(context)
                .setHttpMethod(HttpMethod.GET)
                .addRequestProperty("Content-Type", "application/json")
                .executeAsync(callback);
    }

    /**
     * Requests req=last with limit 100; auth gets the UserData loaded from shared preferences.
     */
    public static void fetchLastMessages(Context context, UIStateCallback state, OnMessagesFetchedListener listener) {
        final FetchMessagesNetRequestCallback callback = new FetchMessagesNetRequestCallback(listener);

        NetRequest.apiCall(state, "/user_support_chat?req=last&limit=100")
                .auth(UserData.initializeFromSharedPreferences(context))
                .setHttpMethod(HttpMethod.GET)
                .addRequestProperty("Content-Type", "application/json")
                .executeAsync(callback);
    }

    public static void postMessage(Context context, UIStateCallback state, Message message, OnMessagePostedListener listener) {
        final PostMessageNetRequestCallback callback = new PostMessageNetRequestCallback(listener);

        // toJSON may throw JSONException while the payload is built; then the stack trace is
        // printed and no request is sent.
        try {
            NetRequest.apiCall(state, "/user_support_chat")
                    .auth(UserData.initializeFromSharedPreferences(context))
                    .setHttpMethod(HttpMethod.POST)
                    .setPayload(message.toJSON())
                    .addRequestProperty("Content-Type", "application/json")
                    .executeAsync(callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final class FetchMessagesNetRequestCallback implements NetRequestCallback {

        private final OnMessagesFetchedListener callback;


        public FetchMessagesNetRequestCallback(OnMessagesFetchedListener callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(NetResponse response) {
            // With no listener the response is dropped without parsing.
            if(callback == null) {
                return;
            }

            if(response.ok()) {
                try {
                    JSONObject map = response.getDataAsJSON();
                    // The reply data must be a JSON object with a "messages" array, whose elements
                    // Utils.jsonToList turns into Message objects.
                    List<Message> messages = Utils.jsonToList(map.getJSONArray("messages"), Message.class);

                    callback.onMessagesFetched(messages);
                    // Returning here skips the null call below, so the listener is called once per
                    // response.
                    return;
                } catch (Exception e) {
                    // ignore
                }
            }

            // Reached on a non-ok response or when parsing threw, including when the "messages"
            // key is missing.
            callback.onMessagesFetched(null);
        }

        /**
         * Progress is not passed on to listeners.
         */
        @Override
        public void onProgressUpdate(float progress) {

        }
    }

    private static final class PostMessageNetRequestCallback implements NetRequestCallback {

        private final OnMessagePostedListener callback;

        public PostMessageNetRequestCallback(OnMessagePostedListener callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(NetResponse response) {
            if(callback == null) {
                return;
            }

            if(response.ok()) {
                try {
                    JSONObject map = response.getDataAsJSON();
                    // For a post the whole reply data object is read as one Message, which the
                    // chat fragment then appends to its list.
                    Message message = Utils.jsonToObject(map, Message.class);

                    callback.onMessagePosted(message);
                    return;
                } catch (Exception e) {
                    // ignore
                }
            }

            callback.onMessagePosted(null);
        }

        @Override
        public void onProgressUpdate(float progress) {

        }
    }

}
