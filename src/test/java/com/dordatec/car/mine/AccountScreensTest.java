/*
 * Drives the mine tab's account screens end to end. Each test signs in through mineTab with a
 * phone number and opens a screen with enter. It then acts on the screen with click, type and
 * pick, and checks the toast shown, the next started intent, or the rows the tables hold
 * afterwards. Some tests first seed data through api() calls ended with blockingFirst, so the
 * screen loads that data when entered. After signing in with 13800000001, rows are looked up by
 * userId 1001; the sales checks use a different number.
 */
package com.dordatec.car.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.mine.ContactServiceActivity;
import com.dordatec.car.ui.mine.EnterpriseAuthActivity;
import com.dordatec.car.ui.mine.FeedbackActivity;
import com.dordatec.car.ui.mine.MemberPurchaseRecordsActivity;
import com.dordatec.car.ui.mine.MyCallLogActivity;
import com.dordatec.car.ui.mine.MyClientActivity;
import com.dordatec.car.ui.mine.MyCollectActivity;
import com.dordatec.car.ui.mine.MyCommissionActivity;
import com.dordatec.car.ui.mine.MyReconciliationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's account screens. */
public class AccountScreensTest extends MineTestBase {

    /**
     * The RecyclerView type comes from the caller's assignment through findViewById's generic
     * return, so an id naming another kind of view fails only where the result is used.
     */
    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The first submission needs every field and photo; it is then pending review, with its licence date. */
    @Test
    public void submitEnterpriseCertification() throws Exception {
        mineTab("13800000001");
        EnterpriseAuthActivity auth = enter(R.id.tv_enterprise_auth, EnterpriseAuthActivity.class);
        click(auth, R.id.btn_commit);
        // The expected refusal text is read from the legal name field's hint rather than written
        // out, so an all-empty submit must fail on that field first and show its hint.
        waitForToast(((android.widget.TextView) auth.findViewById(R.id.et_legal_name)).getHint().toString());
        type(auth, R.id.et_legal_name, "张三");
        type(auth, R.id.et_idcard, "110101199001011234");
        type(auth, R.id.et_company_info, "张三汽车贸易");
        click(auth, R.id.btn_commit);
        // With the text fields filled, the refusal moves on to the photos, so text is checked
        // before images.
        waitForToast("请上传身份证正面照片");
        // Each of the four photo slots gets a picked .jpg before the date is chosen; a missing
        // slot would leave the next submit refused.
        for (int slot : new int[]{R.id.rl_idcard_front, R.id.rl_idcard_back, R.id.rl_business_license_front, R.id.rl_facade_photo_front}) {
            pick(auth.findViewById(slot), ".jpg");
        }
        String date = pickLicenceDate(auth);
        click(auth, R.id.btn_commit);
        // The submit finishes asynchronously, so the test polls until the cert row exists before
        // reading it.
        waitFor(() -> row("certs", "userId", "1001") != null);
        JsonObject cert = row("certs", "userId", "1001");
        // A first submission is stored with status 1, and its expiry must equal the text the
        // screen showed after picking.
        assertEquals(1, cert.get("status").getAsInt());
        assertEquals(date, cert.get("licenseExpiryTime").getAsString());
        assertEquals("张三汽车贸易", cert.get("companyName").getAsString());
        // The stored facade photo path is traced back to its upload row, whose type must be "10".
        assertEquals("10", row("uploads", "filePath", cert.get("storeImgUrl").getAsString()).get("type").getAsString());
    }

    /** A pending certification's changed licence date comes back on reopening, and so does "permanent" picked after it. */
    @Test
    public void updateCertificationLicenceDate() {
        mineTab("13800000001");
        // Seeding a cert before entering sends the screen down its edit path, and the wait on the
        // legal name confirms that data loaded before the date is changed.
        api().putEcertList(Collections.singletonMap("legalPersonName", "张三")).blockingFirst();
        EnterpriseAuthActivity auth = enter(R.id.tv_enterprise_auth, EnterpriseAuthActivity.class);
        waitFor(() -> "张三".equals(text(auth, R.id.et_legal_name)));
        String date = pickLicenceDate(auth);
        click(auth, R.id.btn_commit);
        waitForToast("修改成功");
        EnterpriseAuthActivity again = enter(R.id.tv_enterprise_auth, EnterpriseAuthActivity.class);
        // The reopened screen must show the date saved by the first commit, read from the server
        // side.
        waitFor(() -> date.equals(text(again, R.id.tv_period_validity_select)));
        // The picker is confirmed once more, then opened again so the permanent box can be ticked
        // on the latest dialog; the stored expiry must end as the permanent label, not the second
        // date.
        pickLicenceDate(again);
        click(again, R.id.tv_period_validity_select);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.cbx_permanent)).setChecked(true);
        click(again, R.id.btn_commit);
        waitFor(() -> "长期有效".equals(row("certs", "userId", "1001").get("licenseExpiryTime").getAsString()));
    }

    /** Picks the licence expiry date the picker offers (today) and returns it as the screen shows it. */
    private static String pickLicenceDate(Activity auth) {
        // tv_define confirms the picker dialog, and the text is read after that, so the caller
        // gets the date in the screen's display format, which the asserts compare to stored
        // values.
        click(auth, R.id.tv_period_validity_select);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        return text(auth, R.id.tv_period_validity_select);
    }

    /** Text with photos uploaded in two batches and a video; empty text is refused. */
    @Test
    public void sendFeedbackWithPhotoAndVideo() throws Exception {
        mineTab("13800000001");
        FeedbackActivity feedback = enter(R.id.tv_feedback, FeedbackActivity.class);
        // Submitting before typing anything must be refused with a toast.
        click(feedback, R.id.btn_submit);
        waitForToast("请输入反馈意见");
        type(feedback, R.id.fi_etv_content, "希望多些车源");
        // Index 1 is picked after the first photo, so each pick lands on the next open cell; two
        // photos here must give two image URLs.
        pick(item(list(feedback, R.id.rv_pic), 0), ".jpg");
        pick(item(list(feedback, R.id.rv_pic), 1), ".jpg");
        pick(item(list(feedback, R.id.rv_video), 0), ".mp4");
        // The video list reaches two items while one video is sent; waiting for that count keeps
        // submit from running before the video is in place.
        waitFor(() -> list(feedback, R.id.rv_video).getAdapter().getItemCount() == 2);
        click(feedback, R.id.btn_submit);
        // The screen finishing is the sign the feedback was sent, after which its row is read.
        waitFor(feedback::isFinishing);
        JsonObject sent = row("feedback", "userId", "1001");
        assertEquals("希望多些车源", sent.get("content").getAsString());
        // No contact was typed, so the signed-in phone number is what gets sent as contact.
        assertEquals("13800000001", sent.get("contactInfo").getAsString());
        assertEquals(2, sent.getAsJsonArray("imgUrlList").size());
        assertEquals(1, sent.getAsJsonArray("videoUrlList").size());
    }

    /** A photo deleted before sending is not sent with the feedback; a contact typed in is. */
    @Test
    public void feedbackLeavesOutADeletedPhoto() throws Exception {
        mineTab("13800000001");
        FeedbackActivity feedback = enter(R.id.tv_feedback, FeedbackActivity.class);
        type(feedback, R.id.fi_etv_content, "希望多些车源");
        type(feedback, R.id.fi_etv_contact_content, "QQ 10001");
        pick(item(list(feedback, R.id.rv_pic), 0), ".jpg");
        pick(item(list(feedback, R.id.rv_pic), 1), ".jpg");
        rowView(list(feedback, R.id.rv_pic), 0, R.id.iv_delete).performClick();   // the second photo, shown first
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("QQ 10001", row("feedback", "userId", "1001").get("contactInfo").getAsString());
        JsonArray sent = row("feedback", "userId", "1001").getAsJsonArray("imgUrlList");
        assertEquals(1, sent.size());
        // Newest photos list first, so deleting row 0 removed the second upload; the one URL left
        // must therefore be the first upload's path.
        assertEquals(table("uploads").get(0).getAsJsonObject().get("filePath").getAsString(), sent.get(0).getAsString());
    }

    /** A collected car opens its order screen, and can be removed from the collection. */
    @Test
    public void collectionOpensCarAndRemovesIt() {
        mineTab("13800000001");
        Map<String, String> m = new HashMap<>();
        m.put("srcId", "501");
        m.put("srcType", "1");
        // Seeds a collected car, srcId 501 with srcType 1, before the collection screen loads.
        api().addCollect(m).blockingFirst();
        MyCollectActivity collect = enter(R.id.tv_my_collect, MyCollectActivity.class);
        RecyclerView rv = list(collect, R.id.rv_my_collect);
        item(rv, 0).performClick();
        // Tapping the row starts the order screen with the collected srcId as its carId extra.
        assertEquals("501", next(AddOrderActivity.class).getStringExtra("carId"));
        // The row's collect icon removes the entry, leaving the collects table empty.
        rowView(rv, 0, R.id.iv_collect).performClick();
        waitForToast("取消成功");
        assertEquals(0, table("collects").size());
    }

    /** A sales user's clients with their counts, reconciliations and their commissions. */
    @Test
    public void salesClientsAndCommissions() {
        // This number signs in as a sales user, whose mine tab offers client and reconciliation
        // entries.
        mineTab("13800000004");
        MyClientActivity clients = enter(R.id.tv_my_client, MyClientActivity.class);
        // The counts sit in the window's header, so the decor view is searched, and contains
        // allows text around the numbers.
        waitFor(() -> text(clients.getWindow().getDecorView(), R.id.tv_register_usercount).contains("2"));
        assertTrue(text(clients.getWindow().getDecorView(), R.id.tv_total_member).contains("1"));
        RecyclerView rv = list(clients, R.id.recyclerView);
        item(rv, 0).performClick();
        // Tapping a client opens its purchase records, keyed by a userId extra.
        assertTrue(next(MemberPurchaseRecordsActivity.class).hasExtra("userId"));

        MyReconciliationActivity recs = enter(R.id.tv_my_reconciliation, MyReconciliationActivity.class);
        RecyclerView recList = list(recs, R.id.recyclerView);
        assertEquals("DZ202402", ((android.widget.TextView) rowView(recList, 0, R.id.tv_number)).getText().toString());
        item(recList, 0).performClick();
        // Tapping reconciliation DZ202402 starts the commission screen, which open launches from
        // the captured intent so its first row can be read.
        MyCommissionActivity commissions = open(next(MyCommissionActivity.class));
        assertEquals("PR1", ((android.widget.TextView) rowView(list(commissions, R.id.recyclerView), 0, R.id.tv_order_code)).getText().toString());
    }

    /** A call made through a virtual number is listed; calling back gets a new number. */
    @Test
    public void callLogCallsBack() {
        mineTab("13800000001");
        // Asking for a virtual number to user 1004 creates the first calls row, so calling back
        // must add a second, hence the wait on a count of 2.
        api().getXPhoneNumber("1004").blockingFirst();
        MyCallLogActivity log = enter(R.id.tv_call_log, MyCallLogActivity.class);
        // CALL_PHONE is granted before the tap because calling back starts an ACTION_CALL intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        rowView(list(log, R.id.rv_my_collect), 0, R.id.tv_call_phone_again).performClick();
        waitFor(() -> table("calls").size() == 2);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:170"));
    }

    /** The service phone opens the dialer; QQ opens a QQ chat. */
    @Test
    public void contactServiceByPhoneOrQq() {
        mineTab("13800000001");
        ContactServiceActivity contact = enter(R.id.tv_contact_service, ContactServiceActivity.class);
        click(contact, R.id.ll_contact_number);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is built from the number the screen displays, so the two must match
        // exactly.
        assertEquals("tel:" + text(contact.getWindow().getDecorView(), R.id.tv_contact_number), dial.getData().toString());
        click(contact, R.id.ll_contact_qq);
        assertTrue(next().getData().toString().startsWith("mqqwpa://im/chat"));
    }
}
