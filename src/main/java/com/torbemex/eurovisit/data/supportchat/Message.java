/*
 * Models one support chat message and moves it between four forms: a Room table row, JSON, a
 * string-keyed map and an Android Bundle. create starts an outgoing message with only its content
 * and the stored token. fromData rebuilds a complete message from a map, and fromJSON fills or
 * overwrites fields from a JSON object. toBundle and fromBundle round-trip all six fields through
 * the same literal keys. The static sort helpers order lists in place by id or by time.
 */
package com.torbemex.eurovisit.data.supportchat;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.firebase.FirebaseTokenData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "support_chat_messages")
public class Message implements JSONConvertible {

    /**
     * Keys for fromData's map; each carries a message_ prefix, unlike the JSON keys below, so the
     * two sets are not interchangeable.
     */
    private static final String DATA_KEY_ID = "message_id";
    private static final String DATA_KEY_CONTENT = "message_content";
    private static final String DATA_KEY_TIME = "message_time";
    private static final String DATA_KEY_USER_ID = "message_user_id";
    private static final String DATA_KEY_SENDER_IS_ADMIN = "message_sender_is_admin";
    private static final String DATA_KEY_TOKEN = "message_token";

    /**
     * Keys for toJSON and fromJSON; toBundle and fromBundle write the same strings out as
     * literals, so renaming a constant here does not change the Bundle keys.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TIME = "time";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SENDER_IS_ADMIN = "sender_is_admin";
    private static final String KEY_TOKEN = "token";

    /**
     * Room primary key and the column MessageDao orders by; MessageDao's insert skips a second row
     * whose id is already stored.
     */
    @PrimaryKey
    private long id;
    private String content;
    private long time;
    private long userId;
    private boolean senderIsAdmin;
    private String token;

    /**
     * Leaves id, time and userId at 0 and senderIsAdmin false; only the content and the token
     * returned by FirebaseTokenData.loadToken are set.
     */
    public static Message create(Context context, String content) {
        Message message = new Message();
        message.setContent(content);
        message.setToken(FirebaseTokenData.loadToken(context));
        return message;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        if(json.has(KEY_ID)) {
            this.id = json.getLong(KEY_ID);
        }
        if(json.has(KEY_CONTENT)) {
            this.content = json.getString(KEY_CONTENT);
        }
        if(json.has(KEY_TIME)) {
            this.time = json.getLong(KEY_TIME);
        }
        if(json.has(KEY_USER_ID)) {
            this.userId = json.getLong(KEY_USER_ID);
        }
        if(json.has(KEY_SENDER_IS_ADMIN)) {
            this.senderIsAdmin = json.getBoolean(KEY_SENDER_IS_ADMIN);
        }
        if(json.has(KEY_TOKEN)) {
            this.token = json.getString(KEY_TOKEN);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null content or token is left out
        // of the output rather than written as null.
        return new JSONObject()
                .put(KEY_ID, id)
                .put(KEY_CONTENT, content)
                .put(KEY_TIME, time)
                .put(KEY_USER_ID, userId)
                .put(KEY_SENDER_IS_ADMIN, senderIsAdmin)
                .put(KEY_TOKEN, token);
    }

    @Nullable
    public static Message fromData(Map<String, String> data) {
        Message message = new Message();
        String idString = data.get(DATA_KEY_ID);
        if(idString != null) {
            message.setId(Long.valueOf(idString));

            String content = data.get(DATA_KEY_CONTENT);
            if(content != null) {
                message.setContent(content);

                String timeString = data.get(DATA_KEY_TIME);
                if(timeString != null) {
                    message.setTime(Long.valueOf(timeString));

                    String userIdString = data.get(DATA_KEY_USER_ID);
                    if(userIdString != null) {
                        message.setUserId(Long.valueOf(userIdString));

                        String senderIsAdminString = data.get(DATA_KEY_SENDER_IS_ADMIN);
                        if(senderIsAdminString != null) {
                            message.setSenderIsAdmin(Boolean.valueOf(senderIsAdminString));

                            String token = data.get(DATA_KEY_TOKEN);
                            if(token != null) {
                                message.setToken(token);

                                return message;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("content", content);
        bundle.putLong("time", time);
        bundle.putLong("user_id", userId);
        bundle.putBoolean("sender_is_admin", senderIsAdmin);
        bundle.putString("token", token);

        return bundle;
    }

    /**
     * Missing keys fall back to Bundle defaults: 0 for the longs, false for the flag and null for
     * the strings.
     */
    public static Message fromBundle(Bundle bundle) {
        Message message = new Message();
        message.setId(bundle.getLong("id"));
        message.setContent(bundle.getString("content"));
        message.setTime(bundle.getLong("time"));
        message.setUserId(bundle.getLong("user_id"));
        message.setSenderIsAdmin(bundle.getBoolean("sender_is_admin"));
        message.setToken(bundle.getString("token"));

        return message;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isSenderIsAdmin() {
        return senderIsAdmin;
    }

    public void setSenderIsAdmin(boolean senderIsAdmin) {
        this.senderIsAdmin = senderIsAdmin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sorts the given list in place in ascending id order, so the list must be modifiable;
     * sortByTime works the same way on time.
     */
    public static void sortById(List<Message> messages) {
        Collections.sort(messages, new MessageIdComparator());
    }

    public static void sortByTime(List<Message> messages) {
        Collections.sort(messages, new MessageTimeComparator());
    }

    private static final class MessageTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message first, Message second) {
            // Long.compare returns the sign directly, avoiding the overflow that subtracting two
            // longs and casting the result to int could produce.
            return Long.compare(first.time, second.time);
        }
    }

    private static final class MessageIdComparator implements Comparator<Message> {
        @Override
        public int compare(Message first, Message second) {
            return Long.compare(first.id, second.id);
        }
    }
}
