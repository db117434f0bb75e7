/*
 * Base activity that stays registered with EventBus from onCreate to onDestroy and handles three
 * posted event types on the main thread. A token error clears stored preferences and opens login.
 * A chat connection event runs the chat logout flow. Chat message events are routed by code to
 * empty hooks for subclasses. Baidu page statistics run in onResume and onPause only when a
 * subclass enables them, and the logoutEmSdk flag, set once the chat SDK logout completes, makes
 * later onResume calls show the other-device-login dialog.
 */
package com.dordatec.car.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.NotificationUtils;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.bean.event.EventTokenError;
import com.dordatec.car.chat.EMConnectionEvent;
import com.dordatec.car.chat.EMMsgEvent;
import com.dordatec.car.chat.HomeKeyListener;
import com.dordatec.car.dialog.EMOtherLoginPointDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.login.EMLogin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily and shared by onResume and logoutHuanxin, so both paths reuse one dialog and
     * the isShowing checks keep it from being shown twice.
     */
    private EMOtherLoginPointDialog emOtherLoginPointDialog;
    private HomeKeyListener homeKeyListener;
    /**
     * Set only in the logout callback and never reset, so once true each onResume of this activity
     * shows the dialog again until the user taps through to login.
     */
    private boolean logoutEmSdk=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy calls isRegisterEventBus again to decide whether to unregister, so an override
        // must return the same value for the whole lifetime.
        if(isRegisterEventBus())
            EventBus.getDefault().register(this);

    }


    /**
     * 初始化
     */
    protected void initHomeKeyListener(){
        //初始化监听home键
        this.homeKeyListener = new HomeKeyListener(this);
        this.homeKeyListener.setOnHomePressedListener(new HomeKeyListener.OnHomePressedListener(){

            @Override
            public void onHomePressed() {
                // A short press is forwarded to the onShowHomePressed hook; long presses are
                // ignored.
                onShowHomePressed();
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        // Nothing is watched unless a subclass calls initHomeKeyListener; onDestroy stops the
        // watch only when the listener exists.
        this.homeKeyListener.startWatch();
    }

    protected boolean isRegisterEventBus(){
        return true;
    }



    @Override
    protected void onResume() {
        super.onResume();
        if(isOpenBaiduStat())
        {
            StatService.onResume(this);
            StatService.onPageStart(this, getBaiduStatActivityName());
        }
        // Covers a logout that finished while the dialog could not be shown, for example when
        // logoutHuanxin ran with the activity in the background.
        if(this.logoutEmSdk){   //退出环信账号
            try{
                if (emOtherLoginPointDialog == null) {
                    emOtherLoginPointDialog = new EMOtherLoginPointDialog(BaseActivity.this);
                    emOtherLoginPointDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                        @Override
                        public void onClickView(View view, Object obj) {
                            if(emOtherLoginPointDialog!=null)
                                emOtherLoginPointDialog.dismiss();

                            LoginActivity.startLoginActivity(BaseActivity.this);
                            finish();
                        }
                    });
                }
                if(!emOtherLoginPointDialog.isShowing()){
                    emOtherLoginPointDialog.show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isOpenBaiduStat()){
            StatService.onPause(this);
            StatService.onPageEnd(this, getBaiduStatActivityName());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive its activity.
        if(emOtherLoginPointDialog!=null&& emOtherLoginPointDialog.isShowing())
            emOtherLoginPointDialog.dismiss();
        super.onDestroy();
        if(isRegisterEventBus())
            EventBus.getDefault().unregister(this);
        if(this.homeKeyListener!=null)
            this.homeKeyListener.stopWatch();
    }

    /**
     * 是否打开百度统计
     * @return
     */
    protected boolean isOpenBaiduStat(){
        return false;
    }

    protected String getBaiduStatActivityName(){
        return BaseActivity.class.getSimpleName();
    }

    protected void onShowHomePressed(){}

    //*********************eventbus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTokenError eventTokenError) {
        SharedPUtils.getInstance().clearSP();
        // Preferences are already cleared here; if LoginActivity is in the foreground the method
        // returns without opening a second login screen and without finishing this activity.
        if(ToolsUtils.isForeground(BaseActivity.this,LoginActivity.class.getName())) return ;
        LoginActivity.startLoginActivity(BaseActivity.this);
        finish();
    }


    /***
     * 环信连接状态实现监听
     * @param emConnectionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EMConnectionEvent emConnectionEvent) {
        logoutHuanxin();
    }

    /**
     * 环信退出登录
     */
    protected void logoutHuanxin(){
        try{
            // The dialog only appears when this activity is in the foreground; otherwise the
            // logoutEmSdk flag set by the logout callback shows it in a later onResume.
            if(ToolsUtils.isForeground(this)){
                if (emOtherLoginPointDialog == null) {
                    emOtherLoginPointDialog = new EMOtherLoginPointDialog(BaseActivity.this);
                    emOtherLoginPointDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                        @Override
                        public void onClickView(View view, Object obj) {
                            if(emOtherLoginPointDialog!=null)
                                emOtherLoginPointDialog.dismiss();

                            LoginActivity.startLoginActivity(BaseActivity.this);
                            finish();
                        }
                    });
                }
                if(!emOtherLoginPointDialog.isShowing()){
                    emOtherLoginPointDialog.show();
                }
            }


            //取消通知栏
            NotificationUtils.cancelAll();
            SharedPUtils.getInstance().clearSP();


            showAccountOtherDeviceLogin();
            EMLogin.logoutEmSdk(this, new EMLogin.OnLoginOutCallBack() {
                @Override
                public void onComplete(int result,String result_desc) {
                    // The flag is set whatever result code the SDK reports.
                    logoutEmSdk=true;
                }
            });


        }catch (Exception e){
            // An exception from any step, including showing the dialog, is printed and skips the
            // steps after it.
            e.printStackTrace();
        }
    }


    protected void showAccountOtherDeviceLogin(){}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EMMsgEvent eventConstants) {
        int codeMsg = eventConstants.getCodeMsg();
        List<EMMessage> list=eventConstants.getList();
        // Codes 1, 2, 3 and 5 map to the hooks below; any other code, including 4, is ignored.
        switch (codeMsg) {
            case 1://收到消息
                showMessageReceived(list);
                break;
            case 2://透传消息
                showCmdMessageReceived(list);
                break;
            case 3://已读
                showMessageRead(list);
                break;
            case 5://消息撤回
                showMessageRecalled(list);
                break;

        }

    }


    /**
     * The message hooks are empty here; subclasses override the ones they need and receive the
     * event's list as posted.
     */
    protected void showMessageReceived(List<EMMessage> messages) {

    }

    protected void showMessageRead(List<EMMessage> messages) {

    }

    protected void showMessageRecalled(List<EMMessage> messages){

    }


    protected void showCmdMessageReceived(List<EMMessage> messages) {

    }

}
