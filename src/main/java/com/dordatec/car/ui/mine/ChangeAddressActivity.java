/*
 * Lets the user add a delivery address or edit one passed in as a serialized AddressBean. Whether
 * that bean is present decides the title, whether the delete button is shown, and which presenter
 * call save makes. Save checks the required fields, maps the sex and default controls to "1"/"2"
 * and "1"/"0" strings, and sends them to ChangeAddressPresenter. Every success callback finishes
 * the screen, each with a toast except onShowData, while error callbacks only show the message.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dordatec.car.R;
import com.dordatec.car.bean.AddressBean;
import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ChangeAddressPresenter;
import com.dordatec.car.mvp.view.ChangeAddressView;

/**
 * 新增或编辑收货地址（编辑时可删除），成功后回到列表
 */
public class ChangeAddressActivity extends BaseMvpViewActivity<ChangeAddressView, ChangeAddressPresenter>
        implements ChangeAddressView, View.OnClickListener {

    /**
     * Intent extra key shared by the starter method and initView, so both must use this constant.
     */
    private static final String ADDRESS = "address";

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etHouseNo;
    private RadioGroup rgSex;
    private CheckBox cbxDefault;
    /**
     * 为空时新增
     */
    private AddressBean address;

    /**
     * Passing null opens add mode, because initView treats a missing extra as null.
     */
    public static void startChangeAddressActivity(Activity activity, AddressBean address) {
        Intent intent = new Intent(activity, ChangeAddressActivity.class);
        intent.putExtra(ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_change_address;
    }

    @Override
    protected void initView(View view) {
        etName = view.findViewById(R.id.et_name);
        etPhone = view.findViewById(R.id.et_phone);
        etAddress = view.findViewById(R.id.et_address);
        etHouseNo = view.findViewById(R.id.et_house_no);
        rgSex = view.findViewById(R.id.rg_sex);
        cbxDefault = view.findViewById(R.id.cbx_default);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        View btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        // Edit mode makes the delete button visible; add mode returns early without touching it.
        address = (AddressBean) getIntent().getSerializableExtra(ADDRESS);
        if (address == null) {
            setTitleCenter(R.string.mine_add_address);
            return;
        }
        setTitleCenter(R.string.mine_edit_address);
        btnDelete.setVisibility(View.VISIBLE);
        etName.setText(address.getUserName());
        etPhone.setText(address.getUserPhone());
        etAddress.setText(address.getUserAddress());
        etHouseNo.setText(address.getHouseNo());
        // Only "2" selects women; any other value, including null, falls back to men.
        rgSex.check("2".equals(address.getSex()) ? R.id.rb_women : R.id.rb_men);
        cbxDefault.setChecked(address.getDefaultFlg() == 1);
    }

    @Override
    public void onClick(View v) {
        // Calls address.getUserAddressId(), so this path depends on the screen being in edit mode.
        if (v.getId() == R.id.btn_delete) {
            mPresenter.deleteAddress(address.getUserAddressId());
            return;
        }
        // Name, phone and address must be non-blank after trimming, while the house number may
        // stay empty. The first blank field's hint text becomes the toast, so the hints double as
        // error messages.
        for (EditText et : new EditText[]{etName, etPhone, etAddress}) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                showToast(et.getHint().toString());
                return;
            }
        }
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addr = etAddress.getText().toString().trim();
        String houseNo = etHouseNo.getText().toString().trim();
        // If no radio button is checked, getCheckedRadioButtonId returns -1 and sex becomes "1".
        String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_women ? "2" : "1";
        // The default flag is read from the bean as an int but sent back as the string "1" or "0".
        String defaultFlg = cbxDefault.isChecked() ? "1" : "0";
        // The same null test as in initView chooses between creating an address and updating the
        // loaded one by its id.
        if (address == null) {
            mPresenter.addAddress(addr, defaultFlg, houseNo, name, phone, sex);
        } else {
            mPresenter.editAddress(address.getUserAddressId(), addr, defaultFlg, houseNo, name, phone, sex);
        }
    }

    @Override
    protected ChangeAddressPresenter createPresenter() {
        return new ChangeAddressPresenter(this);
    }

    /**
     * Finishes without a toast, unlike the update and delete success callbacks.
     */
    @Override
    public void onShowData(ReceivingAddressParent receivingAddressParent) {
        finish();
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }

    @Override
    public void onShowUpdateAddress(AddressParent address) {
        showToast(R.string.toast_update_success);
        finish();
    }

    @Override
    public void onShowUpdateAddressError(String errorStr) {
        showToast(errorStr);
    }

    @Override
    public void onShowDeleteData(BaseBean data) {
        showToast(R.string.delete_success);
        finish();
    }

    @Override
    public void onShowDeleteDataError(String errorStr) {
        showToast(errorStr);
    }
}
