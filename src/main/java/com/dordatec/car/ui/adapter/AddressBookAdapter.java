/*
 * Shows a contact list in which entries work either as letter header rows or as contact rows. Both
 * kinds are held in one data list. The type of each item comes from its initials type, through the
 * delegate set in the constructor and through getViewType. That type picks both the layout and the
 * branch in convert, so items whose initials type is 0 or 1 are the ones the adapter can show.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerServiceUserBean;

import java.util.List;

public class AddressBookAdapter extends MultipleItemRvAdapter<CustomerServiceUserBean, BaseViewHolder> {

    public AddressBookAdapter(List<CustomerServiceUserBean> data) {
        super(data);
        // The delegate must be installed before the type-to-layout pairs are registered on it.
        setMultiTypeDelegate(new MultiTypeDelegate<CustomerServiceUserBean>() {

            @Override
            protected int getItemType(CustomerServiceUserBean item) {
                return item.getInitialsType();

            }
        });
        // Type 1 rows use the header layout and show the initials, and type 0 rows use the contact
        // layout. A bean reporting any other type gets no layout from this mapping.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_address_book_sign)
                .registerItemType(0, R.layout.item_address_book);
    }

    @Override
    protected int getViewType(CustomerServiceUserBean item) {
        return item.getInitialsType();
    }

    @Override
    public void registerItemProvider() {

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceUserBean item) {
        // The switch follows the view type registered above. There is no default branch, so a type
        // outside 0 and 1 is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                SimpleDraweeView sdv_img = helper.getView(R.id.iv_chat_img);
                String userImgUrl = item.getUserImgUrl();
                // With no avatar URL the image is cleared so a recycled view shows no stale avatar.
                if (!TextUtils.isEmpty(userImgUrl)) {
                    sdv_img.setImageURI(Uri.parse(userImgUrl));
                } else {
                    sdv_img.setImageURI((Uri) null);
                }
                helper.setText(R.id.tv_user_name, item.getUserNickName());
                break;
            case 1:
                helper.setText(R.id.tv_friend_sign, item.getInitials());
                break;
        }
    }

}
