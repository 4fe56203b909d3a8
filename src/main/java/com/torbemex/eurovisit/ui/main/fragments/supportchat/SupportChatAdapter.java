/*
 * Draws each support chat Message with one of two row layouts, depending on who sent it.
 * getItemViewType picks the kind from the message's admin flag and returns the enum ordinal.
 * onCreateViewHolder and onBindViewHolder turn that int back into the enum with values() to choose
 * the layout and the holder class. The message list is held by reference, so its owner changes it
 * and then calls a notify method.
 */
package com.torbemex.eurovisit.ui.main.fragments.supportchat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.utils.TimeFormatter;

import java.util.List;

public class SupportChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * The ordinals serve as view type ints, with MESSAGE_ME as 0 and MESSAGE_THEM as 1, so
     * reordering the constants changes which int means which layout.
     */
    private enum ChatItemViewType {
        MESSAGE_ME,
        MESSAGE_THEM
    }

    private List<Message> data;
    private Context ctx;


    public SupportChatAdapter(Context ctx, List<Message> data) {
        this.ctx = ctx;
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView passes a value returned by getItemViewType here, so it is a valid index
        // into values().
        ChatItemViewType type = ChatItemViewType.values()[viewType];

        switch (type) {
            case MESSAGE_ME:
                return new MessageMeViewHolder(LayoutInflater.from(ctx).inflate(R.layout.row_message_me, parent, false));

            case MESSAGE_THEM:
                return new MessageThemViewHolder(LayoutInflater.from(ctx).inflate(R.layout.row_message_them, parent, false));

            default:
                throw new RuntimeException("Unknown item view type = " + type);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast below matches the holder class
        // created for that same type.
        ChatItemViewType type = ChatItemViewType.values()[getItemViewType(position)];

        Message message = this.data.get(position);

        switch (type) {
            case MESSAGE_ME: {
                MessageMeViewHolder meHolder = (MessageMeViewHolder) holder;
                meHolder.txtContent.setText(message.getContent());
                // getTime goes through TimeFormatter.millisToFullDate, so it is treated as
                // milliseconds.
                meHolder.txtTime.setText(TimeFormatter.millisToFullDate(message.getTime()));

            }
            break;

            case MESSAGE_THEM: {
                MessageThemViewHolder themHolder = (MessageThemViewHolder) holder;
                themHolder.txtContent.setText(message.getContent());
                themHolder.txtTime.setText(TimeFormatter.millisToFullDate(message.getTime()));
            }
            break;

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An admin sender gives MESSAGE_THEM (1); any other sender gives MESSAGE_ME (0).
        return data.get(position).isSenderIsAdmin() ? ChatItemViewType.MESSAGE_THEM.ordinal() : ChatItemViewType.MESSAGE_ME.ordinal();
    }


    /**
     * Both holder classes have the same fields; they are separate types so onBindViewHolder can
     * cast to the one that matches the view type.
     */
    private class MessageMeViewHolder extends RecyclerView.ViewHolder {

        private TextView txtContent;
        private TextView txtTime;

        public MessageMeViewHolder(@NonNull View itemView) {
            super(itemView);

            txtContent = itemView.findViewById(R.id.txtContent);
            txtTime = itemView.findViewById(R.id.txtTime);
        }
    }

    private class MessageThemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtContent;
        private TextView txtTime;

        public MessageThemViewHolder(@NonNull View itemView) {
            super(itemView);

            txtContent = itemView.findViewById(R.id.txtContent);
            txtTime = itemView.findViewById(R.id.txtTime);
        }
    }

}
