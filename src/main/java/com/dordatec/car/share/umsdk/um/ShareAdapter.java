/*
 * Feeds ShareItemBean entries to a grid, one icon-and-title cell per entry, using the list
 * position as the item id.
 */
package com.dordatec.car.share.umsdk.um;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.car.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * Kept as given, not copied, so getCount and getView read the caller's list; a null list makes
     * getCount throw.
     */
    private List<ShareItemBean> data;

    public ShareAdapter(Context context, List<ShareItemBean> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A new cell is inflated on every call and convertView is ignored, so no cell is reused.
        View itemView = layoutInflater.inflate(R.layout.item_dialog_share_gv, container, false);
        ImageView img = itemView.findViewById(R.id.item_share_img);
        TextView tvTitle = itemView.findViewById(R.id.item_share_title);
        img.setImageResource(data.get(position).resId);
        tvTitle.setText(data.get(position).title);
        return itemView;
    }
}
