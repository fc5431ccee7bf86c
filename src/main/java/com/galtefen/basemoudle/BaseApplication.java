/*
 * Application entry point. It stores itself in a static field for getInstance, then initialises
 * LitePal, Bmob, the two ad SDKs and Umeng with ids from Common and PositionId. Finally it creates
 * the WeChat API and registers it under Common.WX_APPID. Both static accessors return null until
 * this onCreate has run.
 */
package com.galtefen.basemoudle;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtefen.basemoudle.base.Common;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import cn.bmob.v3.Bmob;

/**
 * 启动时初始化数据库、Bmob、广告（广点通、穿山甲）、友盟与微信。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private static IWXAPI wxApi;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 已用 Common.WX_APPID 注册的微信接口
     */
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached during the SDK set-up below can already use getInstance.
        instance = this;
        LitePal.initialize(this);
        Bmob.initialize(this, Common.BOMB_APPID);
        GDTAdSdk.init(this, PositionId.APPID);
        TTAdSdk.init(this, PositionId.APPID_CSJ);
        UMConfigure.init(this, Common.UMENG_APPID, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Created and registered here. Until this line runs, getWxApi returns null.
        wxApi = WXAPIFactory.createWXAPI(this, Common.WX_APPID, true);
        wxApi.registerApp(Common.WX_APPID);
    }
}
