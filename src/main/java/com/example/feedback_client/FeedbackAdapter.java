/*
 * Adapts the chat message list for a ListView. getView picks one of two row layouts by message
 * type and reuses a recycled row only when its holder was built for that same type. It then binds
 * the text and, for type-1 messages, the read or unread colors and background.
 */
package com.example.feedback_client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.model.ChatMessage;

import java.util.List;

// 聊天消息列表的 BaseAdapter：按消息 type 复用两种布局，
// 绑定内容、时间；type 为 1 的消息按已读与未读使用不同颜色和背景资源
public final class FeedbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by position in getView. A null list yields an empty adapter through getCount.
     */
    private List<ChatMessage> items;
    private LayoutInflater inflater;


    public FeedbackAdapter(Context context, List<ChatMessage> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so rows reach their messages
        // only through items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if its holder's type equals the message's type. For
        // example, a row inflated from layout c for a type-0 message is dropped when a type-1
        // message needs it, and layout d is inflated instead.
        if (convertView == null || ((ViewHolder) convertView.getTag()).type != this.items.get(position).type) {
            holder = new ViewHolder();
            if (this.items.get(position).type == 0) {
                holder.type = this.items.get(position).type;
                convertView = this.inflater.inflate(R.layout.c, null);
            } else {
                holder.type = this.items.get(position).type;
                convertView = this.inflater.inflate(R.layout.d, null);
            }
            // Looking the views up once and keeping them in the tag spares later findViewById
            // calls when the row is reused.
            holder.titleView = (TextView) convertView.findViewById(R.id.q);
            holder.contentView = (TextView) convertView.findViewById(R.id.r);
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.j);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view with id q shows the message content and the one with id r shows its time.
        holder.titleView.setText(this.items.get(position).content);
        holder.contentView.setText(this.items.get(position).time);
        // Both branches set the colors and background, so a recycled type-1 row never keeps the
        // look of its previous message. Type-0 rows keep their layout's defaults.
        if (this.items.get(position).type == 1) {
            if (this.items.get(position).read) {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.a));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.a));
                holder.containerView.setBackground(this.context.getResources().getDrawable(R.drawable.d));
            } else {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.b));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.b));
                holder.containerView.setBackground(this.context.getResources().getDrawable(R.drawable.e));
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public LinearLayout containerView;
        /**
         * The message type the row's layout was inflated for, compared whenever the row is reused.
         */
        public int type;
    }
}
