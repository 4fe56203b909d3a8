/*
 * Feeds support-chat push messages to MessagingService and checks where they end up. With the chat
 * screen open, the message is added to the chat list. With another section shown, a notification
 * is posted instead, and its tap intent goes to LoginActivity, which with the stored session opens
 * MainActivity on the chat screen. push() builds the data map the service reads and calls
 * onMessageReceived directly on a service set up by Robolectric.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.torbemex.eurovisit.firebase.MessagingService;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.supportchat.SupportChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTestSupport {

    /**
     * Every field is passed as a string; the id, time and sender stay the same on each call, and
     * only the content varies.
     */
    private static void push(String content) {
        Map<String, String> data = new HashMap<>();
        data.put("section", "support_chat");
        data.put("message_id", "77");
        data.put("message_content", content);
        data.put("message_time", "1714000000000");
        data.put("message_user_id", "1");
        data.put("message_sender_is_admin", "true");
        data.put("message_token", "t");
        Robolectric.setupService(MessagingService.class)
                .onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Support", content)));
        idle();
    }

    @Test
    public void aChatMessageIsListedWhenChatIsOnScreenElseNotifiedAndItsTapOpensChat() throws Exception {
        MainActivity main = signUpAndOpenMain(newEmail(), "secret1");
        ListView drawer = main.findViewById(R.id.drawerList);
        // Rows 5 and 1 are the Chat and Home drawer entries, the same positions MainScreensTest
        // names CHAT and HOME.
        drawer.performItemClick(null, 5, 5);
        idle();
        RecyclerView chat = main.findViewById(R.id.lstChat);
        idleUntil(() -> main.findViewById(R.id.btnSend).isEnabled());
        push("Your taxi is booked.");
        assertEquals(1, chat.getAdapter().getItemCount());

        drawer.performItemClick(null, 1, 1);
        idle();
        push("The show starts at 9.");
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The show starts at 9.", shadowOf(notification).getContentText().toString());

        // Robolectric unwraps the notification's pending intent, and the test replays it as a
        // fresh app start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(),
                main.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        MainActivity opened = follow(startApp(tap).get(), MainActivity.class);
        Fragment shown = shown(opened, R.id.fragmentContainer);
        assertTrue(shown instanceof SupportChatFragment);
    }
}
