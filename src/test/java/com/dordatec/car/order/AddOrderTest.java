/*
 * Follows the order flow from a car's order screen through the purchase agreement, signature pad
 * and contract screen to payment, and covers two paths that must stop. Screens are started from a
 * bare host Activity so the started intent can be captured and opened with open. waitFor and
 * idleFor let loads and delayed starts settle on the main looper before each next step.
 */
package com.dordatec.car.order;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.dordatec.car.R;
import com.dordatec.car.bean.AddCarOrderParent;
import com.dordatec.car.dialog.BuyCarAgreementDialogFragment;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.ElectronicSignatureActivity;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.activity.ShowSignatureAgreementActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Create an order for a car; sign the contract and create the order. */
public class AddOrderTest extends OrderTestBase {

    /**
     * Ordering is refused until the agreement box is ticked; then the agreement dialog, a drawn
     * stroke and the contract screen lead to an order row and a pay intent carrying its orderId.
     */
    @Test
    public void agreementThenSignatureCreatesTheOrderToPay() {
        signIn("13800000001");
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddOrderActivity.startAddOrderActivity(host, "501", false, null, "", false, "1");
        AddOrderActivity add = open(shadowOf(host).getNextStartedActivity());
        // The button label changing to the pay text is the sign the car's data finished loading.
        waitFor(() -> text(add, R.id.btn_add_order).equals("立即支付"));
        click(add, R.id.btn_add_order);
        waitForToast("请先阅读并同意购车协议");

        ((CheckBox) add.findViewById(R.id.cbx_remember_agreement)).setChecked(true);
        click(add, R.id.btn_add_order);
        waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("BuyCarAgreementDialogFragment") != null);
        DialogFragment agreement = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("BuyCarAgreementDialogFragment");
        agreement.getDialog().findViewById(R.id.btn_define).performClick();
        // Idling half a second lets a delayed start of the signature screen run before next()
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ElectronicSignatureActivity sign = open(next(ElectronicSignatureActivity.class));
        View pad = sign.findViewById(R.id.signature_pad);
        // Down, move and up with rising times draw one stroke from (20,20) to (200,80), so save
        // has a signature to store, unlike the empty pad test below.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 80, 0));
        click(sign, R.id.btn_save);

        ShowSignatureAgreementActivity contract = open(next(ShowSignatureAgreementActivity.class));
        // The progress bar going away marks the order request finished, so the order row can be
        // read.
        waitFor(() -> contract.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        JsonObject order = row("orders", "userId", "1001");
        assertEquals("1", order.get("orderStatus").getAsString());
        assertEquals("501", order.get("carId").getAsString());
        click(contract, R.id.btn_pay);
        // Pay must hand on the orderId from the stored order row.
        assertEquals(order.get("orderId").getAsString(), next(PayActivity.class).getStringExtra("orderId"));
    }

    /** An answer without an order is not kept: pay then sends the contract again rather than crashing. */
    @Test
    public void payAfterAnAnswerWithoutAnOrderSendsTheContractAgain() {
        signIn("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowSignatureAgreementActivity.startShowSignatureAgreementActivity(host, "501", "", "1",
                app.getCacheDir() + "/unsaved-signature.png", "", "", "", "", "");
        ShowSignatureAgreementActivity contract = open(shadowOf(host).getNextStartedActivity());
        // An answer with code 0 but no order is fed straight into onShowData.
        contract.onShowData(new Gson().fromJson("{\"code\":0}", AddCarOrderParent.class));
        click(contract, R.id.btn_pay);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After pay, the screen stays open and nothing else is started.
        assertFalse(contract.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Save with nothing drawn must leave the signature screen open.
     */
    @Test
    public void saveOnAnEmptyPadDoesNothing() {
        ElectronicSignatureActivity sign = open(ElectronicSignatureActivity.class);
        View save = sign.findViewById(R.id.btn_save);
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5,5) tap the save button through raw touch events.
        save.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling runs any pending main looper work before the finish check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(sign.isFinishing());
    }
}
