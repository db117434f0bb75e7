/*
 * Checks the mine tab view that mineTab returns. The profile header is filled from the server and
 * reloaded when the tab is selected again. Every entry starts its own screen, and the sales-only
 * entries appear only for the sales user.
 */
package com.dordatec.car.mine;

import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.ui.mine.ChangeUserInfoActivity;
import com.dordatec.car.ui.mine.ContactServiceActivity;
import com.dordatec.car.ui.mine.EnterpriseAuthActivity;
import com.dordatec.car.ui.mine.FeedbackActivity;
import com.dordatec.car.ui.mine.MessageCenterActivity;
import com.dordatec.car.ui.mine.MyCallLogActivity;
import com.dordatec.car.ui.mine.MyClientActivity;
import com.dordatec.car.ui.mine.MyCollectActivity;
import com.dordatec.car.ui.mine.MyReconciliationActivity;
import com.dordatec.car.ui.mine.ReceivingAddressActivity;
import com.dordatec.car.ui.mine.SettingActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The mine tab's profile summary, refreshed from the server, and its entries. */
public class MineFragmentTest extends MineTestBase {

    @Test
    public void showsProfileRefreshedWhenTabShownAgain() {
        // The nickname comes from the server after the tab is shown, so it is polled.
        View mine = mineTab("13800000004");
        waitFor(() -> "销售小赵".equals(text(mine, R.id.tv_nickname)));
        assertEquals("13800000004", text(mine, R.id.tv_phone));

        // The nickname changes only on the server; switching to home and back to mine is what
        // reloads the header.
        api().changeUserInfo(Collections.singletonMap("nickName", "小赵")).blockingFirst();
        click(main, R.id.tv_nav_home);
        click(main, R.id.tv_nav_mine);
        waitFor(() -> "小赵".equals(text(mine, R.id.tv_nickname)));
    }

    @Test
    public void entriesOpenTheirScreensAndSalesOnlyOnesHideForOthers() {
        View mine = mineTab("13800000004");
        // ids and screens are parallel arrays: clicking entry i must start screens[i], so both
        // must keep the same order.
        int[] ids = {R.id.rl_user_info, R.id.tv_msg_center, R.id.tv_my_collect, R.id.tv_receiving_address,
                R.id.tv_enterprise_auth, R.id.tv_my_client, R.id.tv_my_reconciliation, R.id.tv_call_log,
                R.id.tv_contact_service, R.id.tv_feedback, R.id.tv_setting};
        Class<?>[] screens = {ChangeUserInfoActivity.class, MessageCenterActivity.class, MyCollectActivity.class,
                ReceivingAddressActivity.class, EnterpriseAuthActivity.class, MyClientActivity.class,
                MyReconciliationActivity.class, MyCallLogActivity.class, ContactServiceActivity.class,
                FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            // Each click is matched against the next started Intent, so every entry must start
            // exactly one screen.
            assertEquals(screens[i].getName(), screen(next()));
        }
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_my_client).getVisibility());

        // A tab opened as the non-sales user 13800000001 hides the client and reconciliation
        // entries.
        View general = mineTab("13800000001");
        waitFor(() -> "张三".equals(text(general, R.id.tv_nickname)));
        assertEquals(View.GONE, general.findViewById(R.id.tv_my_client).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.tv_my_reconciliation).getVisibility());
    }
}
