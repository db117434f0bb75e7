/*
 * Checks the message centre list and detail screens, and the receiving-address list and form,
 * against the server. Message tests enter from the mine tab, or open the detail screen directly
 * with an id extra. Address tests reach the list through addresses(), seed rows with blocking API
 * calls through addByApi, and use rows() to refresh and wait for an exact row count before
 * touching any row. Saved state is checked in the server's addresses table rather than only on the
 * screen.
 */
package com.dordatec.car.mine;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.mine.ChangeAddressActivity;
import com.dordatec.car.ui.mine.MessageCenterActivity;
import com.dordatec.car.ui.mine.MessageCenterDetailsActivity;
import com.dordatec.car.ui.mine.ReceivingAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre and the receiving addresses. */
public class MessageAndAddressTest extends MineTestBase {

    /** Newest message first; its detail is loaded by id. */
    @Test
    public void readSystemMessage() {
        mineTab("13800000001");
        MessageCenterActivity msgs = enter(R.id.tv_msg_center, MessageCenterActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.layout_rv);
        // Row 0 must be the newest message, so the list order is checked through its title.
        assertEquals("系统维护通知", ((android.widget.TextView) rowView(rv, 0, R.id.tv_title)).getText().toString());
        item(rv, 0).performClick();
        MessageCenterDetailsActivity detail = open(next(MessageCenterDetailsActivity.class));
        // The detail text arrives through a separate fetch by id, so it is polled before the time
        // is checked.
        waitFor(() -> "本周日凌晨系统维护两小时。".equals(text(detail, R.id.tv_content)));
        assertEquals("2024-03-08 18:00:00", text(detail, R.id.tv_time));
    }

    @Test
    public void unknownMessageShowsServerError() {
        // Only sign-in is needed, because the detail screen is opened without going through the
        // tab.
        signIn("13800000001");
        // The server does not know this id, and the error message it returns must appear as a
        // toast.
        open(new Intent(app, MessageCenterDetailsActivity.class).putExtra("sysMsgId", "nope"));
        waitForToast("消息不存在");
    }

    private ReceivingAddressActivity addresses() {
        mineTab("13800000001");
        return enter(R.id.tv_receiving_address, ReceivingAddressActivity.class);
    }

    /**
     * Calls onRefresh so that rows changed outside the screen are reloaded, then polls until the
     * adapter holds exactly count items, which makes row indexes stable.
     */
    private RecyclerView rows(ReceivingAddressActivity list, int count) {
        list.onRefresh();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        waitFor(() -> ((com.dordatec.car.ui.adapter.ReceivingAddressAdapter) rv.getAdapter()).getData().size() == count);
        return rv;
    }

    /**
     * Seeds one address for the signed-in user with defaultFlg "1" or "0" as given; blockingFirst
     * waits for the server to store it.
     */
    private void addByApi(String name, String defaultFlg) {
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("phone", "13800000001");
        m.put("address", "北京市朝阳区");
        m.put("defaultFlg", defaultFlg);
        api().addUserAddress(m).blockingFirst();
    }

    /** An address added on the form, then edited from its row. */
    @Test
    public void addAndEditAddress() {
        ReceivingAddressActivity list = addresses();
        click(list, R.id.btn_add_address);
        ChangeAddressActivity add = open(next(ChangeAddressActivity.class));
        // Saving an empty form toasts the missing receiver name first.
        click(add, R.id.btn_save);
        waitForToast("请填写收货人");
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_phone, "13900000001");
        type(add, R.id.et_address, "北京市海淀区");
        type(add, R.id.et_house_no, "3号楼");
        // Per the checks below, rb_women is stored as sex "2" and the ticked box as defaultFlg 1.
        click(add, R.id.rb_women);
        click(add, R.id.cbx_default);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        JsonObject a = table("addresses").get(0).getAsJsonObject();
        assertEquals("王五", a.get("userName").getAsString());
        assertEquals("2", a.get("sex").getAsString());
        assertEquals(1, a.get("defaultFlg").getAsInt());

        // The list is refreshed down to one row before that row's edit button is used.
        rowView(rows(list, 1), 0, R.id.tv_edit).performClick();
        ChangeAddressActivity edit = open(next(ChangeAddressActivity.class));
        // The edit form is prefilled from the saved row, including the house number and the
        // default flag.
        assertEquals("3号楼", text(edit, R.id.et_house_no));
        assertTrue(((CheckBox) edit.findViewById(R.id.cbx_default)).isChecked());
        type(edit, R.id.et_name, "王六");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals("王六", table("addresses").get(0).getAsJsonObject().get("userName").getAsString());
    }

    /** One default address per user; deleting from the row and from the form. */
    @Test
    public void setDefaultAndDelete() {
        ReceivingAddressActivity list = addresses();
        addByApi("甲", "1");
        addByApi("乙", "0");
        RecyclerView rv = rows(list, 2);
        // Row 1 is 乙, the second seeded; making it the default must clear the flag on 甲 on the
        // server.
        rowView(rv, 1, R.id.tv_set_def_address).performClick();
        waitFor(() -> row("addresses", "userName", "乙").get("defaultFlg").getAsInt() == 1);
        assertEquals(0, row("addresses", "userName", "甲").get("defaultFlg").getAsInt());

        // Row 0 is deleted from the list, then rows() refreshes and waits for the one remaining
        // row before it is opened in the form.
        rowView(rv, 0, R.id.tv_delete).performClick();
        waitForToast("删除成功");
        rowView(rows(list, 1), 0, R.id.tv_edit).performClick();
        ChangeAddressActivity edit = open(next(ChangeAddressActivity.class));
        // The form's delete button removes the last address and finishes the form.
        click(edit, R.id.btn_delete);
        waitFor(edit::isFinishing);
        assertEquals(0, table("addresses").size());
    }
}
