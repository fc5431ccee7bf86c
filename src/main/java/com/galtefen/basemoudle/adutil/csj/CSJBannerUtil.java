/*
 * Loads a Pangle express banner for the banner slot id. The shared ExpressListener puts the first
 * returned ad into the container, and reports SDK errors or an empty result to
 * OnADLoadListener.onError. A successful load calls nothing on the listener.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

import java.util.List;

/**
 * 穿山甲横幅：收到广告才放进 banner 容器，没有广告时回调 listener.onError
 */
public class CSJBannerUtil {

    public static void showBanner(Activity activity, ViewGroup banner, OnADLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(PositionId.BANNER_POS_ID_CSJ).build();
        // Loading is asynchronous, and the banner appears in the container only once
        // ExpressListener receives an ad.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new ExpressListener(banner, listener));
    }

    /**
     * 横幅与原生模板广告共用：第一条广告渲染后放进容器
     */
    static class ExpressListener implements TTAdNative.NativeExpressAdListener {

        private final ViewGroup container;
        private final OnADLoadListener listener;

        ExpressListener(ViewGroup container, OnADLoadListener listener) {
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            listener.onError(message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                listener.onError("没有广告");
                return;
            }
            // Only the first ad is used, and any others in the list are ignored.
            TTNativeExpressAd ad = ads.get(0);
            ad.render();
            // Clearing the container first means a repeated load replaces the earlier ad instead
            // of stacking under it.
            container.removeAllViews();
            container.addView(ad.getExpressAdView());
        }
    }
}
