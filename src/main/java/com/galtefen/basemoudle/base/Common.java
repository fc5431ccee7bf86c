package com.galtefen.basemoudle.base;

/**
 * App ids for Umeng analytics, Bmob and WeChat, used when those SDKs start.
 */
public interface Common {
    String UMENG_APPID = "YOUR_UMENG_APP_ID";// 友盟
    String BOMB_APPID = "YOUR_BMOB_APP_ID";// bmob
    String WX_APPID = "YOUR_WX_APP_ID";// 微信
    String WX_SECRET = "YOUR_WX_APP_SECRET";// 微信登录
    String WX_MCH_ID = "YOUR_WX_MCH_ID";// 微信支付商户号
    String WX_PAY_KEY = "YOUR_WX_PAY_KEY";// 微信支付签名密钥
    String WX_NOTIFY_URL = "YOUR_WX_NOTIFY_URL";// 微信支付结果通知地址
}
