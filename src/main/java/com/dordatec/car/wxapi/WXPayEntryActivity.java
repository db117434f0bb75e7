/*
 * Receives WeChat callbacks after a payment but does not interpret them. Requests are only logged.
 * Each response is logged, posted unchanged on EventBus, and followed by finish(). onCreate and
 * onNewIntent both route the intent through the SDK's handleIntent.
 */
package com.dordatec.car.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dordatec.car.share.wechat.WechatUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WechatUtils.initWechat(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        Log.e("wechat","type = " + type);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        int errCode = baseResp.errCode;
        String errStr = baseResp.errStr;
        Log.e("wechat","errCode = "+errCode+";type = "+type+";errStr = "+errStr);
        // Subscribers get the raw BaseResp, so they must check getType() and errCode themselves to
        // tell success from failure.
        EventBus.getDefault().post(baseResp);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WechatUtils.release(this);
    }
}
