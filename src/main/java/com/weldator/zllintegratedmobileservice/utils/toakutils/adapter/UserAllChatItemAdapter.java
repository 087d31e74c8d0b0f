package com.weldator.zllintegratedmobileservice.utils.toakutils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.ModelChatItemInfo;

import java.util.ArrayList;

/**
 * Chat messages: the user's own ones (IsMePush "yes") on the right, others on the left, each
 * with sender, time and text.
 */
public class UserAllChatItemAdapter extends RecyclerView.Adapter<UserAllChatItemAdapter.ChatViewHolder> {
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_ME = 1;
    private LayoutInflater mInflater;
    private ArrayList<ModelChatItemInfo> items = new ArrayList<>();

    public UserAllChatItemAdapter(Context context) {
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
        holder.tv_chat_content.setText(item.getPushContent() != null ? item.getPushContent() : "");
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
