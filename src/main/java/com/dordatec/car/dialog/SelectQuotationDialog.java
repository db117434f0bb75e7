/*
 * Dialog that shows the given brands through SelectQuotationAdapter and, on a tap, passes the
 * tapped brand to the listener inherited from BaseDialog and closes. The list is shown in the
 * caller's order, with the empty layout when it has no rows.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.ui.adapter.SelectQuotationAdapter;

import java.util.List;

public class SelectQuotationDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {

    private List<BrandBean> customerServiceUserBeanList;
    private SelectQuotationAdapter selectQuotationAdapter;

    public SelectQuotationDialog(Context context, List<BrandBean> customerServiceUserBeanList) {
        super(context);

        this.customerServiceUserBeanList = customerServiceUserBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_quotation);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        selectQuotationAdapter = new SelectQuotationAdapter();
        selectQuotationAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);

        selectQuotationAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(selectQuotationAdapter);

        // The constructor's list goes to the adapter unchanged.
        selectQuotationAdapter.setNewData(customerServiceUserBeanList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is cast to BrandBean; the listener, when set, receives the tapped view
        // and that brand, and the dialog is dismissed whether or not a listener exists.
        BrandBean customerServiceUserBean = (BrandBean) adapter.getItem(position);

        if (onClickDialogOrFragmentViewListener != null) {
            onClickDialogOrFragmentViewListener.onClickView(view, customerServiceUserBean);
        }
        dismiss();
    }
}
