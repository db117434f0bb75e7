/*
 * Adapts a list of ChoiceFileBean entries into rows that show an icon and a label. Views are
 * recycled through a holder kept in each view's tag. A click on a row passes the clicked view and
 * the entry's resolved label text to an optional listener.
 */
package com.dordatec.chatlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.chatlib.R;
import com.dordatec.chatlib.impl.OnRecyclerViewItemClickListener;

import java.util.List;

public class ChoiceFileAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private Context context;
    /**
     * Kept by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private List<ChoiceFileBean> list;
    /**
     * May stay null, in which case clicks do nothing.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public ChoiceFileAdapter(Context context, List<ChoiceFileBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChoiceFileViewHolder holder;
        // The layout is inflated and looked up only when there is no recycled view. Later binds
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choice_file, viewGroup, false);
            holder = new ChoiceFileViewHolder();
            holder.ll_choice_file = convertView.findViewById(R.id.ll_choice_file);
            holder.ivChoiceImage = convertView.findViewById(R.id.iv_choice_img);
            holder.tvChoiceName = convertView.findViewById(R.id.iv_choice_name);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceFileViewHolder) convertView.getTag();
        }

        ChoiceFileBean choiceFileBean = list.get(i);
        holder.ivChoiceImage.setImageResource(choiceFileBean.getResBitmap());

        holder.tvChoiceName.setText(choiceFileBean.getResString());

        // The listener is attached again on every bind, so a recycled row reports the entry it
        // currently shows, not the one it was created for.
        holder.ll_choice_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    // Passes the localized label text rather than the resource id. For example,
                    // the camera entry reports the string behind R.string.str_camera, so receivers
                    // must compare against that same text.
                    onRecyclerViewItemClickListener.onItemClick(holder.ll_choice_file, context.getString(choiceFileBean.getResString()));
                }
            }
        });
        return convertView;
    }

    static class ChoiceFileViewHolder {
        LinearLayout ll_choice_file;
        ImageView ivChoiceImage;
        TextView tvChoiceName;
    }
}
