/*
 * Exercises the order list tab. Orders made with order() and the API are listed, filtered through
 * the status popup, and changed with each row's buttons. Every change is checked both in the
 * server's stored status and in the row text. rv is set by openOrderTab(int) and read by the other
 * helpers, so each test must call that first. The list loads asynchronously, so checks wait on the
 * adapter's data size or on a row's status text.
 */
package com.dordatec.car.order;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.adapter.OrderAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list tab; complete, refund and delete from a row. */
public class MyOrderFragmentTest extends OrderTestBase {

    /**
     * Null until openOrderTab(int) runs.
     */
    private RecyclerView rv;

    private void openOrderTab(int rows) {
        rv = openOrderTab().findViewById(R.id.rv_order);
        waitForRows(rows);
    }

    private void waitForRows(int rows) {
        // Polls OrderAdapter's data list rather than its child views, so rows count as soon as
        // they are loaded, even if not laid out.
        waitFor(() -> ((OrderAdapter) rv.getAdapter()).getData().size() == rows);
    }

    private String status(int position) {
        // Reads the status label of the row at the given position through rowView.
        return ((TextView) rowView(rv, position, R.id.tv_status)).getText().toString();
    }

    @Test
    public void listsMyOrdersAndFiltersByStatus() {
        signIn("13800000001");
        String cancelled = order();
        order();
        // One of the two orders is cancelled through the API before the tab opens, so the list
        // shows both, with row 0 the unpaid one carrying a pay button.
        api().cancelOrder(cancelled, "不要了").blockingFirst();
        openOrderTab(2);
        assertEquals("待支付", status(0));
        assertEquals(View.VISIBLE, rowView(rv, 0, R.id.tv_pay_order).getVisibility());

        rv.getRootView().findViewById(R.id.tv_order_filter).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        RecyclerView filters = content.findViewById(R.id.recyclerView);
        // Row 3 of the popup's list holds the status grid. The test waits until its five options
        // are built; the fifth is "已取消".
        GridView statusGrid = (GridView) rowView(filters, 3, R.id.nsgv_filter);
        waitFor(() -> statusGrid.getChildCount() == 5);
        statusGrid.getChildAt(4).performClick();   // 已取消
        // The filter only applies once confirmed, after which a single row remains.
        content.findViewById(R.id.tv_define).performClick();
        waitForRows(1);
        assertEquals("已取消", status(0));
    }

    @Test
    public void cancelThenDeleteFromRow() {
        signIn("13800000001");
        String id = order();
        openOrderTab(1);
        rowView(rv, 0, R.id.tv_cancel_order).performClick();
        // Waits first for the stored status "4", then for the row to repaint as "已取消".
        waitFor(() -> "4".equals(orderStatus(id)));
        waitFor(() -> "已取消".equals(status(0)));

        rowView(rv, 0, R.id.iv_delete_order).performClick();
        waitForRows(0);
        // Deleting only marks the server row as deleted, while the list drops it entirely.
        assertTrue(row("orders", "orderId", id).get("deleted").getAsBoolean());
    }

    @Test
    public void completeAndRefundPaidOrders() {
        signIn("13800000001");
        String refunded = order();
        String completed = order();
        // Both orders are marked paid, so both rows start as "待提车". Row 0 is the one completed.
        paid(refunded);
        paid(completed);
        openOrderTab(2);
        assertEquals("待提车", status(0));
        rowView(rv, 0, R.id.tv_get_car).performClick();
        // Taking the car stores status "3"; the refund below stores "5".
        waitFor(() -> "3".equals(orderStatus(completed)));
        waitFor(() -> "已完成".equals(status(0)));

        // OrderAdapter shows the cancel button only while unpaid; for a paid order it asks for a refund
        rowView(rv, 1, R.id.tv_cancel_order).performClick();
        waitFor(() -> "5".equals(orderStatus(refunded)));
        waitFor(() -> "已退款".equals(status(1)));
    }

    @Test
    public void serverRefusalLeavesTheRow() {
        signIn("13800000001");
        String id = order();
        openOrderTab(1);
        // Because the order is cancelled on the server behind the list's back, the row's cancel is
        // refused with "当前状态不可操作" and the row keeps its old "待支付".
        api().cancelOrder(id, "").blockingFirst();   // cancelled elsewhere meanwhile
        rowView(rv, 0, R.id.tv_cancel_order).performClick();
        waitForToast("当前状态不可操作");
        assertEquals("待支付", status(0));
    }
}
