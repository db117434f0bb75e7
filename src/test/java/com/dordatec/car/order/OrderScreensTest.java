/*
 * Covers order screens that are opened by intent rather than from the list. These are the order
 * detail with buyer editing and cancelling, the buy car agreement, and the pay success screen
 * leading to purchase records. Each test signs in, creates data through order() or the API, and
 * checks the rows the server stores. detail() blocks until the detail has loaded, so later clicks
 * act on loaded data.
 */
package com.dordatec.car.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.activity.BuyCarAgreementActivity;
import com.dordatec.car.ui.activity.OrderDetailActivity;
import com.dordatec.car.ui.activity.PaySuccessActivity;
import com.dordatec.car.ui.adapter.MemberPurchaseRecordsAdapter;
import com.dordatec.car.ui.mine.MemberPurchaseRecordsActivity;
import com.dordatec.car.ui.order.CancelOrderActivity;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay success, order detail, edit buyer, cancel with reason, agreement, purchase records. */
public class OrderScreensTest extends OrderTestBase {

    private OrderDetailActivity detail(String orderId) {
        // Opens the detail for orderId and waits for the title "待支付" that a new order carries.
        OrderDetailActivity a = open(new Intent(app, OrderDetailActivity.class).putExtra("orderId", orderId));
        waitFor(() -> text(a, R.id.tv_order_title).equals("待支付"));
        return a;
    }

    @Test
    public void editBuyerPhoneThenCancelWithReason() {
        signIn("13800000001");
        String id = order();
        OrderDetailActivity a = detail(id);
        // One control toggles editing: the first click makes the phone field editable, and the
        // second saves it, which changes the stored buyerPhone.
        click(a, R.id.tv_edit_customer_info);
        type(a, R.id.et_customer_phone, "13900000009");
        click(a, R.id.tv_edit_customer_info);
        waitFor(() -> "13900000009".equals(row("orders", "orderId", id).get("buyerPhone").getAsString()));

        click(a, R.id.tv_cancel_order);
        CancelOrderActivity cancel = open(next(CancelOrderActivity.class));
        click(cancel, R.id.btn_submit);
        // Submitting with an empty reason only shows a toast. The reason typed afterwards is
        // stored as orderCancelReason, along with status "4".
        waitForToast("请输入取消原因");
        type(cancel, R.id.et_cancel_reason, "价格不合适");
        click(cancel, R.id.btn_submit);
        waitFor(cancel::isFinishing);
        assertEquals("4", orderStatus(id));
        assertEquals("价格不合适", row("orders", "orderId", id).get("orderCancelReason").getAsString());
    }

    @Test
    public void buyCarAgreementShowsTheContract() {
        signIn("13800000001");
        OrderDetailActivity a = detail(order());
        click(a, R.id.ll_buy_car_contract_name);
        // Permission is granted after the click but before the agreement screen is opened, which
        // is when its lifecycle runs.
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE);
        BuyCarAgreementActivity agreement = open(next(BuyCarAgreementActivity.class));
        assertEquals("购车协议", text(agreement, R.id.tv_base_title));
        // The progress bar is hidden once the contract has loaded.
        waitFor(() -> agreement.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void paySuccessLeadsToPurchaseRecords() {
        signIn("13800000002");
        Map<String, String> map = new HashMap<>();
        map.put("payImgUrl", "voucher.jpg");
        map.put("payTypeId", "p3");
        api().putBankRechargeList(map).blockingFirst();   // under review: not listed
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host activity, so the started intent can be taken from the host's
        // shadow and opened.
        PaySuccessActivity.startPaySuccessActivity(host, 2, "");
        PaySuccessActivity success = open(shadowOf(host).getNextStartedActivity());
        assertEquals("实付款：998.00元", text(success, R.id.tv_pay_money));
        click(success, R.id.tv_see_order);
        MemberPurchaseRecordsActivity records = open(next(MemberPurchaseRecordsActivity.class));
        RecyclerView rv = records.findViewById(R.id.rv_records);
        // Waits until the records list holds exactly one row, which must show the same 998.00
        // amount as the success screen.
        waitFor(() -> ((MemberPurchaseRecordsAdapter) rv.getAdapter()).getData().size() == 1);
        assertEquals("金额：998.00元", ((TextView) rowView(rv, 0, R.id.tv_buy_money)).getText().toString());
        // Going to the records finishes the success screen.
        assertTrue(success.isFinishing());
    }
}
