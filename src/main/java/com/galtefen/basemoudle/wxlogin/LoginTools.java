/*
 * Runs WeChat OAuth login in two halves. wxLogin asks the installed app for authorization, and
 * getLoginInfo later turns the returned code into a user profile on a background thread. That
 * thread makes two blocking GETs through the shared client, and the second needs the access_token
 * and openid from the first. Any failure along the way ends in a single toast on the UI thread.
 */
package com.galtefen.basemoudle.wxlogin;

import android.app.Activity;
import android.content.Context;

import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.Common;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信登录：wxLogin 拉起微信授权，微信把 code 交给 WXEntryActivity（RxBus 10067），
 * getLoginInfo 用 code 换 access_token 再取用户信息，结果发到 RxBus 10068。
 */
public class LoginTools {

    /**
     * One client is shared by all requests, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void wxLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        // sendReq returns false when the request cannot be handed to the app, which is reported
        // here as not installed.
        if (!BaseApplication.getWxApi().sendReq(req)) {
            ToastUtil.shortShow(context, "请先安装微信");
        }
    }

    public static void getLoginInfo(final Activity activity, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host can be overridden through preferences and defaults to the public
                    // API host.
                    String server = (String) SPUtil.get("WX_API_SERVER", "https://api.weixin.qq.com");
                    JsonObject token = get(HttpUrl.get(server + "/sns/oauth2/access_token").newBuilder()
                            .addQueryParameter("appid", Common.WX_APPID)
                            .addQueryParameter("secret", Common.WX_SECRET)
                            .addQueryParameter("code", code)
                            .addQueryParameter("grant_type", "authorization_code").build());
                    // If either field is absent from the token reply, this line throws, and the
                    // catch below shows the failure toast.
                    JsonObject user = get(HttpUrl.get(server + "/sns/userinfo").newBuilder()
                            .addQueryParameter("access_token", token.get("access_token").getAsString())
                            .addQueryParameter("openid", token.get("openid").getAsString()).build());
                    // The profile is posted from this background thread.
                    RxBus.getDefault().post(10068, new Gson().fromJson(user, WXUserInfoBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.shortShow(activity, "登录失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 微信出错时返回 errcode/errmsg
     */
    private static JsonObject get(HttpUrl url) throws Exception {
        // try-with-resources closes the response and releases its connection, even when the check
        // below throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            // && binds tighter than ||, so this throws on a non-2xx status, or on a reply whose
            // errcode is present and nonzero; an errcode of 0, or none at all, passes.
            if (!response.isSuccessful() || json.has("errcode") && json.get("errcode").getAsInt() != 0) {
                throw new Exception("wx login failed: " + json);
            }
            return json;
        }
    }
}
