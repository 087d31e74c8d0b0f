/*
 * Shows chat messages in a RecyclerView, picking a right or left row layout from each item's
 * IsMePush value. Binding fills sender and time and builds the message text with an inline
 * placeholder picture at every position listed in EmotionStr. Items are read from the caller's
 * list on each call.
 */
package com.weldator.zllintegratedmobileservice.utils.toakutils.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.ModelChatItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

/**
 * Chat messages: the user's own ones (IsMePush "yes") on the right, others on the left, each
 * with sender, time and text; an emotion mark at each position of EmotionStr ("pos,index;...").
 */
public class UserAllChatItemAdapter extends RecyclerView.Adapter<UserAllChatItemAdapter.ChatViewHolder> {
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_ME = 1;
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<ModelChatItemInfo> items = new ArrayList<>();

    public UserAllChatItemAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference; the caller changes it and calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<ModelChatItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "yes" selects the right-hand layout; null or any other value shows
        // the message as someone else's.
        return "yes".equals(items.get(position).getIsMePush()) ? TYPE_ME : TYPE_OTHER;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType == TYPE_ME ? R.layout.user_chat_item_right_layout
                : R.layout.user_chat_item_left_layout, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ModelChatItemInfo item = items.get(position);
        holder.tv_chat_people.setText(item.getPushPeopleName() != null ? item.getPushPeopleName() : "");
        holder.tv_chat_time.setText(item.getPushTime() != null ? item.getPushTime() : "");
        holder.tv_chat_content.setText(withEmotions(item.getPushContent() != null ? item.getPushContent() : "", item.getEmotionStr()));
    }

    /** The text with one placeholder picture per emotion (the emotion pictures are not in the app), put in from the end. */
    private CharSequence withEmotions(String text, String emotionStr) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Positions are held in descending order, and duplicates collapse into one mark. Inserting
        // from the end keeps the lower positions valid after each one-character insertion.
        TreeSet<Integer> marks = new TreeSet<>(Collections.<Integer>reverseOrder());
        for (String mark : emotionStr == null ? new String[0] : emotionStr.split(";")) {
            String[] posIndex = mark.split(",");
            try {
                // The index part is only checked to parse as an integer; a mark with a missing or
                // non-numeric part is skipped by the catch.
                Integer.parseInt(posIndex[1].trim());
                marks.add(Integer.parseInt(posIndex[0].trim()));
            } catch (RuntimeException e) {
                // not a "pos,index" pair: no mark
            }
        }
        // 18 dp converted to pixels for the current screen density.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        for (int pos : marks) {
            Drawable d = context.getResources().getDrawable(R.drawable.chat_emotion_placeholder);
            d.setBounds(0, 0, size, size);
            // Positions are clamped to 0 through the text length, so "2,1;9,0" on "ab" puts both
            // marks at position 2.
            int at = Math.max(0, Math.min(pos, text.length()));
            // The object-replacement character is the one-character slot the ImageSpan draws over.
            sb.insert(at, "\uFFFC");
            sb.setSpan(new ImageSpan(d), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat_people;
        TextView tv_chat_time;
        TextView tv_chat_content;

        ChatViewHolder(View itemView) {
            super(itemView);
            tv_chat_people = (TextView) itemView.findViewById(R.id.tv_chat_people);
            tv_chat_time = (TextView) itemView.findViewById(R.id.tv_chat_time);
            tv_chat_content = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
