/*
 * Covers PayActivity in three uses: paying an order from the list, paying a find-car deposit, and
 * buying a membership, plus the notice dialogs. Bank transfer is the path that completes.
 * payByBankTransfer checks the voucher rule, feeds a temporary image to the picture selector's
 * result listener and submits. The server row of the order, seek or recharge is then checked.
 * WeChat and Alipay are driven to their failure and cancel answers to show the order does not
 * change. Every pay screen goes through payTypesShown first, because the pay types arrive
 * asynchronously.
 */
package com.dordatec.car.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.VipRechargeDialog;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.findcar.MyFindCarDetailActivity;
import com.dordatec.car.ui.home.FlashSaleActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay an order, pay a find-car deposit, buy a membership (PayActivity). */
public class PayActivityTest extends OrderTestBase {

    /** The order tab, then the row's pay button. */
    private PayActivity payFromOrderList() {
        // Uses row 0, so the caller must have created exactly the order to be paid.
        RecyclerView rv = openOrderTab().findViewById(R.id.rv_order);
        rowView(rv, 0, R.id.tv_pay_order).performClick();
        return payTypesShown(open(next(PayActivity.class)));
    }

    private static PayActivity payTypesShown(PayActivity pay) {
        // The bank row only becomes visible once the pay types have loaded; clicking earlier would
        // miss it.
        waitFor(() -> pay.findViewById(R.id.rl_bank_pay).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Bank transfer: the voucher picked in the gallery is uploaded, then the payment is sent. */
    private void payByBankTransfer(PayActivity pay) throws Exception {
        // Choosing the bank row and paying without a voucher only produces a toast.
        click(pay, R.id.rl_bank_pay);
        click(pay, R.id.btn_pay);
        waitForToast("请上传转账凭证");

        shadowOf(app).grantPermissions(PermissionConstant.CAMERA_STORAGE);
        // the picker's double-tap guard keeps its last time across tests
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past. It still leaves room to
        // subtract it from the current time without overflowing.
        last.setLong(null, Long.MIN_VALUE / 2);
        click(pay, R.id.iv_pay_voucher);
        // The album option of the source dialog starts the picker; its result is then delivered by
        // hand below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        // A three-byte temporary file acts as the voucher. Its path is set both as path and as the
        // Android Q path, so either read finds the file.
        File voucher = File.createTempFile("voucher", ".jpg");
        Files.write(voucher.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(voucher.getPath());
        media.setAndroidQToPath(voucher.getPath());
        // Calls the selector's static result listener as if the file had been picked, which starts
        // the upload.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The re-upload label appears once the voucher has been uploaded; only then does pay send
        // the payment.
        waitFor(() -> pay.findViewById(R.id.tv_again_upload).getVisibility() == View.VISIBLE);

        click(pay, R.id.btn_pay);
        waitFor(pay::isFinishing);
        waitForToast("提交成功");
    }

    @Test
    public void payOrderByBankTransferGoesToReview() throws Exception {
        signIn("13800000001");
        String id = order();
        PayActivity pay = payFromOrderList();
        // A fresh order shows ¥5000 on the pay screen.
        assertEquals("¥5000", text(pay, R.id.tv_pay_money));
        payByBankTransfer(pay);
        // A bank payment leaves the order in status "6", with a pay record of type "p3".
        assertEquals("6", orderStatus(id));
        assertEquals("p3", row("orders", "orderId", id).getAsJsonObject("payRecord").get("payTypeId").getAsString());
    }

    @Test
    public void wechatAndAlipayNeverPay() {
        signIn("13800000001");
        String id = order();
        PayActivity pay = payFromOrderList();
        // WeChat is preselected. Without the client installed, the click only shows a toast and no
        // pay record is stored.
        assertTrue(((CheckBox) pay.findViewById(R.id.cbx_wechat)).isChecked());
        click(pay, R.id.btn_pay);
        waitForToast("您还没有安装微信，请先安装微信客户端");
        assertNull(row("orders", "orderId", id).get("payRecord"));

        click(pay, R.id.rl_ali_pay);
        click(pay, R.id.btn_pay);
        // Alipay first stores a pay record with payTypeName "支付宝" and status 0, while the order
        // stays at "1". A failed answer leaves it there.
        waitFor(() -> row("orders", "orderId", id).get("payRecord") != null);
        JsonObject record = row("orders", "orderId", id).getAsJsonObject("payRecord");
        assertEquals("支付宝", record.get("payTypeName").getAsString());
        assertEquals(0, record.get("payRecordStatus").getAsInt());
        assertEquals("1", orderStatus(id));
        waitForToast("支付失败");   // Alipay's answer (the stand-in never pays)
        assertEquals("1", orderStatus(id));

        // WeChat's answer comes back through EventBus; a cancelled payment keeps the screen
        PayResp resp = new PayResp();
        // Only errCode is set; ERR_USER_CANCEL must produce the toast "支付已取消".
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        EventBus.getDefault().post(resp);
        waitForToast("支付已取消");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payFindCarDeposit() throws Exception {
        signIn("13800000001");
        Map<String, String> map = new HashMap<>();
        map.put("buyPrice", "300000");
        map.put("buyPriceType", "1");
        map.put("carInfoId", "111");
        map.put("deadLine", "2030-01-01 10:00:00");
        // Creates a find-car request through the API. Its seekId opens the detail, whose pay
        // button leads to the same PayActivity.
        String seekId = api().putFindCar(map).blockingFirst().getData().getSeekId();
        MyFindCarDetailActivity detail = open(new Intent(app, MyFindCarDetailActivity.class).putExtra("seekId", seekId));
        waitFor(() -> text(detail, R.id.tv_order_status).equals("待支付"));
        click(detail, R.id.tv_pay_find_car);
        payByBankTransfer(payTypesShown(open(next(PayActivity.class))));
        // After a bank payment the seek's stored status becomes "6", just as an order's does.
        assertEquals("6", row("seeks", "seekId", seekId).get("seekStatus").getAsString());
    }

    @Test
    public void buyMembershipByBankTransfer() throws Exception {
        signIn("13800000001");
        // The dialog is built on the activity returned by openOrderTab, with TYPE_TXT, and
        // confirmed directly.
        VipRechargeDialog dialog = new VipRechargeDialog(openOrderTab(), VipRechargeDialog.TYPE_TXT);
        dialog.show();
        dialog.findViewById(R.id.tv_define).performClick();
        PayActivity pay = payTypesShown(open(next(PayActivity.class)));
        assertEquals("¥998.00", text(pay, R.id.tv_pay_money));
        assertEquals("会员充值", text(pay, R.id.tv_payed));
        payByBankTransfer(pay);

        // Paying creates a recharge row with status 0 and a "p3" pay record. Afterwards the user's
        // stored userType reads 1.
        JsonObject recharge = row("recharges", "userId", "1001");
        assertEquals(0, recharge.get("status").getAsInt());
        assertEquals("p3", recharge.getAsJsonObject("payRecord").get("payTypeId").getAsString());
        assertEquals(1, row("users", "userId", "1001").get("userType").getAsInt());
    }

    /** 支付须知 on the pay screen and 抢购规则 on the flash sale screen show their asset texts. */
    @Test
    public void noticesShowTheirText() throws Exception {
        signIn("13800000001");
        order();
        // The tips link opens a dialog titled "支付须知" that must hold the text of
        // notice_payment.txt.
        click(payFromOrderList(), R.id.tv_pay_tips);
        assertNotice("支付须知", "notice_payment.txt");
        click(open(FlashSaleActivity.class), R.id.tv_flash_sale_rule);
        assertNotice("抢购规则", "notice_flash_rule.txt");
    }

    /**
     * Compares the latest dialog's title, and the text of its wv_user view, with the asset file
     * decoded as UTF-8. The path is relative, so it resolves against the test run's working
     * directory.
     */
    private static void assertNotice(String title, String file) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        String expected = new String(Files.readAllBytes(Paths.get("src/main/assets/user", file)), UTF_8);
        assertEquals(expected, ((TextView) dialog.findViewById(R.id.wv_user)).getText().toString());
    }
}
