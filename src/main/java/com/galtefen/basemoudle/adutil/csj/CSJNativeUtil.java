/*
 * Loads a Pangle native express ad for the native slot id into a given container. Everything after
 * the request is delegated to CSJBannerUtil.ExpressListener, so the error and display rules are
 * the banner's.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

/**
 * 穿山甲原生模板广告：收到广告才放进容器，没有广告时回调 listener.onError
 */
public class CSJNativeUtil {

    public static void showAD(Activity activity, ViewGroup container, OnADLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(PositionId.NATIVE_CSJ).build();
        // Differs from the banner only in the slot id and in calling loadNativeExpressAd.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new CSJBannerUtil.ExpressListener(container, listener));
    }
}
