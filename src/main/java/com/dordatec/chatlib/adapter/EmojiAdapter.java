/*
 * Shows emoji as images in an adapter view. Each list item is a drawable resource name, resolved
 * to an id by name at bind time. Clicking an emoji passes its name to an optional listener. Rows
 * are recycled through a holder stored in the view tag.
 */
package com.dordatec.chatlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordatec.chatlib.R;
import com.dordatec.chatlib.impl.OnRecyclerViewItemClickListener;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private Context context;
    private List<String> list;
    /**
     * May stay null, in which case clicks do nothing.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public EmojiAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs change if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        EmojiViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_chat_grid_emoji, viewGroup, false);
            holder = new EmojiViewHolder();
            holder.ivEmoji = convertView.findViewById(R.id.iv_emoji);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }

        String emoji = list.get(i);
        // getIdentifier looks the name up among this package's drawables and returns 0 when none
        // matches. Names must therefore match drawable resource names without a file extension.
        holder.ivEmoji.setImageResource(context.getResources().getIdentifier(emoji, "drawable", context.getPackageName()));
        // The listener is attached again on every bind, so a recycled view reports the emoji it
        // currently shows.
        holder.ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    // Passes the name string, not the resolved resource id.
                    onRecyclerViewItemClickListener.onItemClick(holder.ivEmoji, emoji);
                }
            }
        });
        return convertView;
    }

    static class EmojiViewHolder {
        ImageView ivEmoji;
    }
}
