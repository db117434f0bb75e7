/*
 * Main screen with a bottom bar of four tabs, each backed by a fragment shown in fl_main_content.
 * selectTab is the single place where tabs change: intent extras (in onCreate and onNewIntent),
 * bar clicks and a click reported by a tab fragment all lead there. Chat message callbacks tell
 * the find-car tab to refresh and recount unread chats, and the count returns through EventBus to
 * the badge on the bar. Back opens an exit dialog instead of leaving at once.
 */
package com.dordatec.car.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dordatec.car.R;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.base.BaseActivity;
import com.dordatec.car.bean.event.EventFindCarChatUnreadMsg;
import com.dordatec.car.dialog.ExitAppDialog;
import com.dordatec.car.floatwin.rom.RomUtils;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.permission.OpenNotificationUtils;
import com.dordatec.car.ui.findcar.FindCarFragment;
import com.dordatec.car.ui.home.fragment.HomeFragment2;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.view.BadgeButton;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部导航 首页 / 找车 / 订单 / 我的（下标 0 / 1 / 2 / 3）
 */
public class MainActivity2 extends BaseActivity implements OnClickDialogOrFragmentViewListener {
    private static final String FLAG_INDEX = "flagIndex";
    /**
     * Fragments are added with the tags tab0 to tab3. onCreate uses these tags to pick up
     * fragments the FragmentManager restored after the activity was recreated, instead of adding a
     * second copy.
     */
    private static final String TAG_TAB = "tab";

    TextView tvNavHome;
    TextView tvNavFind;
    TextView tvNavOrder;
    TextView tvNavMine;
    LinearLayout ll_nav;

    private BadgeButton bbNavFindUnread;
    /**
     * One slot per tab index; a slot stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private int navMeasuredHeight;

    public static void startMainActivity(Activity activity) {
        startMainActivityWithFlagIndex(activity, 0);
    }

    /**
     * 打开主页并切换到 index 标签（0 首页，2 订单）；主页已打开时回到它
     */
    public static void startMainActivityWithFlagIndex(Activity activity, int index) {
        Intent intent = new Intent(activity, MainActivity2.class);
        // CLEAR_TOP with SINGLE_TOP closes activities above a running instance and delivers the
        // intent to its onNewIntent, rather than creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FLAG_INDEX, index);
        activity.startActivity(intent);
    }

    /**
     * 桌面图标角标：华为桌面走它的角标接口，其他桌面按通知的数量显示
     */
    public static void showDesktopBadger(Application application, int count) {
        // On other ROMs the method returns at once without setting a badge.
        if (!RomUtils.checkIsHuaweiRom()) return;
        try {
            Bundle extras = new Bundle();
            extras.putString("package", application.getPackageName());
            extras.putString("class", SplashActivity.class.getName());
            extras.putInt("badgenumber", count);
            // Asks the Huawei launcher's content provider to set the count on the app's
            // SplashActivity icon. Any exception is printed and dropped, so a launcher without
            // that provider cannot crash the caller.
            application.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        bbNavFindUnread = findViewById(R.id.bb_nav_find_unread);
        // In onCreate the bar has not been laid out yet, so it is measured with unspecified sizes
        // to get its natural height for the home and find-car fragments.
        ll_nav.measure(0, 0);
        navMeasuredHeight = ll_nav.getMeasuredHeight();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(TAG_TAB + i);
        }
        selectTab(getIntent().getIntExtra(FLAG_INDEX, 0));
        postChatUnread();
        //登录后：环信连接、消息监听和定时刷新token
        CactusInit.startDo();
        // Posting to the view defers the notification-permission check until after onCreate
        // returns, still on the main thread.
        ll_nav.post(new Runnable() {
            @Override
            public void run() {
                //勾选了不再提示则不弹
                if (!AppSharedPUtils.getInstance().isNotifyTip())
                    OpenNotificationUtils.checkNotification(MainActivity2.this);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        selectTab(intent.getIntExtra(FLAG_INDEX, 0));
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment2.newInstance(navMeasuredHeight, "");
            case 1:
                return FindCarFragment.newInstance(navMeasuredHeight, "");
            case 2:
                return new com.dordatec.car.ui.order.MyOrderFragment();
            case 3:
                return new com.dordatec.car.ui.mine.MineFragment(); // mine tab
        }
        return null;
    }

    private void selectTab(int index) {
        // An out-of-range index, from an intent extra for example, leaves the current tab as it
        // is.
        if (index < 0 || index >= fragments.length) return;
        Fragment fragment = fragments[index];
        if (fragment == null) {
            fragment = createFragment(index);
            if (fragment == null) return;
            fragments[index] = fragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            // Only fragments already added can be hidden; hiding every other one leaves just the
            // chosen tab visible.
            if (f != null && f != fragment && f.isAdded()) transaction.hide(f);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment, TAG_TAB + index);
        }
        // Runs the transaction at once, so isAdded is already true by the next selectTab, and does
        // not throw if the state was already saved.
        transaction.commitNowAllowingStateLoss();
        tvNavHome.setSelected(index == 0);
        tvNavFind.setSelected(index == 1);
        tvNavOrder.setSelected(index == 2);
        tvNavMine.setSelected(index == 3);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nav_home:
                selectTab(0);
                break;
            case R.id.rl_find_car:
                selectTab(1);
                break;
            case R.id.rl_nav_order:
                selectTab(2);
                break;
            case R.id.tv_nav_mine:
                selectTab(3);
                break;
        }
    }

    /**
     * 标签页里的点击：首页的消息图标切到找车（会话列表）
     */
    @Override
    public void onClickView(View v, Object data) {
        if (v.getId() == R.id.iv_chat_msg) {
            selectTab(1);
        }
    }

    /**
     * 收到、透传、撤回的消息交给找车标签（会话列表），并更新未读总数
     */
    @Override
    protected void showMessageReceived(List<EMMessage> messages) {
        // Slot 1 only ever holds a FindCarFragment, so the cast holds. Before that tab is first
        // opened, only the badge count is refreshed.
        if (fragments[1] != null) ((FindCarFragment) fragments[1]).updateChatMessage();
        postChatUnread();
    }

    @Override
    protected void showMessageRecalled(List<EMMessage> messages) {
        showMessageReceived(messages);
    }

    @Override
    protected void showCmdMessageReceived(List<EMMessage> messages) {
        if (fragments[1] != null) ((FindCarFragment) fragments[1]).updateCmdMessage(messages);
        postChatUnread();
    }

    /**
     * 发出未读消息总数（找车标签的角标）
     */
    private void postChatUnread() {
        BadgeUtils.getUnreadChatMsgCountByReceive(number -> {
            EventFindCarChatUnreadMsg event = new EventFindCarChatUnreadMsg();
            event.setChatUnread(number);
            EventBus.getDefault().post(event);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFindCarChatUnreadMsg event) {
        int unread = event.getChatUnread();
        bbNavFindUnread.setBadgeVisible(unread > 0);
        // For example, 0 hides the badge with empty text, 42 shows 42, and 100 or more shows 99+.
        bbNavFindUnread.setBadgeText(unread >= 100 ? "99+" : unread > 0 ? String.valueOf(unread) : "");
    }

    @Override
    public void onBackPressed() {
        ExitAppDialog exitAppDialog = new ExitAppDialog(this);
        exitAppDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object data) {
                // Any click the dialog reports finishes the activity.
                finish();
            }
        });
        exitAppDialog.show();
    }
}
