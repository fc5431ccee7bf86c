/*
 * Groups string constants for ad placements and for the SPUtil keys that hold each network's
 * weight per ad slot.
 */
package com.galtefen.basemoudle.base;

public class PositionId {

    public static final String VIVO_CODE = "VIVO_CODE";
    public static final String HUAWEI_CODE = "HUAWEI_CODE";

    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String NATIVE = "YOUR_GDT_NATIVE_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    public static final String AD_CHA_PING = "YOUR_GDT_INTERSTITIAL_POS_ID";
    public static final String AD_REWARD = "YOUR_GDT_REWARD_POS_ID";
    public static final String BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";

    public static final String APPID_CSJ = "YOUR_CSJ_APP_ID";
    public static final String NATIVE_CSJ = "YOUR_CSJ_NATIVE_POS_ID";
    public static final String AD_CHA_PING_CSJ = "YOUR_CSJ_INTERSTITIAL_POS_ID";
    public static final String SPLASH_POS_ID_CSJ = "YOUR_CSJ_SPLASH_POS_ID";
    public static final String AD_REWARD_CSJ = "YOUR_CSJ_REWARD_POS_ID";
    public static final String BANNER_POS_ID_CSJ = "YOUR_CSJ_BANNER_POS_ID";

    // 广点通/穿山甲

    public static final String SP_GDT_SPLASH = "SP_GDT_SPLASH";

    /**
     * The splash, banner and native pairs are read as integer weights by the managers with a
     * default of 1, so leaving both keys of a pair unset gives the two networks equal weight.
     */
    public static final String SP_CSJ_SPLASH = "SP_CSJ_SPLASH";

    public static final String SP_GDT_BANNER = "SP_GDT_BANNER";

    public static final String SP_CSJ_BANNER = "SP_CSJ_BANNER";

    public static final String SP_GDT_NATIVE = "SP_GDT_NATIVE";

    public static final String SP_CSJ_NATIVE = "SP_CSJ_NATIVE";

    public static final String SP_GDT_REWARD = "SP_GDT_REWARD";

    public static final String SP_CSJ_REWARD = "SP_CSJ_REWARD";
}
