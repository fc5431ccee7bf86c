package com.galtefen.basemoudle.base;

/**
 * App ids for Umeng analytics and Bmob, used when those SDKs start.
 */
public interface Common {
    String UMENG_APPID = "YOUR_UMENG_APP_ID";// 友盟
    String BOMB_APPID = "YOUR_BMOB_APP_ID";// bmob
}
