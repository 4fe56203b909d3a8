/*
 * Support chat screen with a RecyclerView backed by a message list that the adapter shares, an
 * input field and a send button. On view creation it asks SupportChatManager for the latest
 * messages, replaces the list with them sorted by time and scrolls to the end. Sending posts a
 * message and appends what the server returns. Both manager calls pass the fragment itself as the
 * UI state callback, and a null result from either one is shown as a no-connection alert.
 */
package com.torbemex.eurovisit.ui.main.fragments.supportchat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.notifications.AppNotifications;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

public class SupportChatFragment extends BaseFragment<MainActivityFragmentCallback> {

    @Bind(R.id.lstChat)
    RecyclerView lstChat;
    @Bind(R.id.txtInput)
    EditText txtInput;
    @Bind(R.id.btnSend)
    Button btnSend;

    private static final String TAG = "SupportChatFragment";

    private SupportChatAdapter adapter;
    private List<Message> messages;

    public SupportChatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_support_chat, container, false);
        ZytelKnife.bind(this, v);

        // This list object is handed to the adapter and later changed in place; assigning a new
        // list would leave the adapter showing the old one.
        messages = new ArrayList<>();

        adapter = new SupportChatAdapter(getContext(), messages);
        lstChat.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lstChat.setLayoutManager(layoutManager);

        loadInitMessages();

        return v;
    }

    /**
     * Clears chat notifications on every resume, so any posted while the screen was away are
     * removed when it comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        // remove chat notifications
        AppNotifications.removeChatNotifications(getContext());
    }

    private void loadInitMessages() {
        SupportChatManager.fetchLastMessages(getContext(), this, new SupportChatManager.OnMessagesFetchedListener() {
            @Override
            public void onMessagesFetched(List<Message> initMessages) {
                // The manager reports null for a failed request or an unreadable reply, and
                // otherwise a list, which may be empty.
                if(initMessages != null) {
                    messages.clear();
                    messages.addAll(initMessages);

                    // Sorting after addAll orders the messages by time whatever order the server
                    // used; scrolling to getItemCount()-1 then shows the end of the sorted list.
                    Message.sortByTime(messages);

                    adapter.notifyDataSetChanged();
                    lstChat.scrollToPosition(adapter.getItemCount()-1);

                } else {
                    Alert.display(getContext(), "No connection", "Please check your internet connection and try again.");
                }
            }
        });
    }

    /**
     * Appends without sorting, so the message goes at the end whatever its time, then scrolls so
     * it is visible.
     */
    public void addMessageToList(Message message) {
        messages.add(message);
        adapter.notifyDataSetChanged();

        lstChat.scrollToPosition(adapter.getItemCount()-1);
    }

    @OnClick(R.id.btnSend)
    public void btnSendClicked() {
        String content = txtInput.getText().toString();

        // Blank or whitespace-only input is not sent; otherwise the untrimmed text is what gets
        // posted.
        if(content.trim().isEmpty()) {
            return;
        }

        Message message = Message.create(getContext(), content);

        SupportChatManager.postMessage(getContext(), this, message, new SupportChatManager.OnMessagePostedListener() {
            @Override
            public void onMessagePosted(Message message) {
                if(message != null) {
                    addMessageToList(message);

                    // The input is cleared only after a successful post, so on failure the typed
                    // text stays for another try.
                    txtInput.setText("");
                } else {
                    Alert.display(getContext(), "No connection", "Please check your internet connection and try again.");
                }

            }
        });
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
