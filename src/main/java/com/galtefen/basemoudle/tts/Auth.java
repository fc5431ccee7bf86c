/*
 * Keeps one shared instance that returns the Baidu text-to-speech app id, app key and secret key.
 * The offline serial is null, so only online synthesis is supported.
 */
package com.galtefen.basemoudle.tts;

import android.content.Context;

/**
 * 百度语音合成的鉴权信息（在线合成，没有离线序列号 sn）
 */
public class Auth {

    private static Auth instance;

    private Auth() {
    }

    /**
     * The context argument is not stored; every call returns the same instance.
     */
    public static synchronized Auth getInstance(Context context) {
        if (instance == null) {
            instance = new Auth();
        }
        return instance;
    }

    public String getAppId() {
        return "YOUR_BAIDU_TTS_APP_ID";
    }

    public String getAppKey() {
        return "YOUR_BAIDU_TTS_APP_KEY";
    }

    public String getSecretKey() {
        return "YOUR_BAIDU_TTS_SECRET_KEY";
    }

    /**
     * 离线授权序列号，纯在线合成时为 null
     */
    public String getSn() {
        return null;
    }
}
