/*
 * Receives the intent that WeChat sends back after an auth request. It passes the intent to the
 * shared IWXAPI with this activity as the handler. A successful SendAuth response posts its code
 * on RxBus under 10067. Every path then finishes the activity, so it never stays on screen.
 */
package com.elviza.duilian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录授权后由微信调起：把授权 code 发到 RxBus 10067（MainActivity 用它取用户信息）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the API does not recognise the intent, nothing will call back, so the activity closes
        // at once.
        if (!BaseApplication.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest call when an existing instance is
        // reused.
        setIntent(intent);
        BaseApplication.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled, only closed.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled authorisations, and responses of other types, post nothing. The
        // screen still closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(10067, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
