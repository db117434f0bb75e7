/*
 * Renders one saved delivery address per row, with name, phone, address and a default label.
 * Set-default, edit and delete are exposed as child clicks for the host screen to handle.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddressBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class ReceivingAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public ReceivingAddressAdapter() {
        this(R.layout.item_receiving_address);
    }

    public ReceivingAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_phone, item.getUserPhone());
        // The default label is VISIBLE only when the flag equals 1. Any other value sets it to
        // GONE.
        helper.setGone(R.id.tv_def_address, item.getDefaultFlg() == 1);
        helper.setText(R.id.tv_address, item.getUserAddress());

        TTFTextView tvSetDefAddress = helper.getView(R.id.tv_set_def_address);
        // The selected state drives the set-default control's look, so a default address shows it
        // already checked.
        tvSetDefAddress.setSelected(item.getDefaultFlg() == 1);
        helper.addOnClickListener(R.id.tv_set_def_address);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);

    }

}
