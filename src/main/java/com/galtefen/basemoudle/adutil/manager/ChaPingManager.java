/*
 * Shows an interstitial ad by trying GDT first and falling back to Pangle (CSJ) only when GDT
 * reports no ad. Nothing is shown for VIP users or when the phone-state permission was not
 * granted. Each source is tried once per call. A Pangle failure is only logged, so the user sees
 * nothing.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.UserUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 插屏广告：先广点通，没有广告再穿山甲，都没有就不显示。VIP 用户与没有 isApplyQuanXian 时不显示
 */
public class ChaPingManager {

    public static void showAD(final Activity activity) {
        // This check runs before any SDK object is created, so VIP users and users without the
        // permission cause no ad request at all.
        if (UserUtil.isVIP() || !BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        // A one-element array lets the anonymous listener reach the ad object, because a local
        // variable cannot be referred to inside its own initializer.
        final UnifiedInterstitialAD[] iad = new UnifiedInterstitialAD[1];
        iad[0] = new UnifiedInterstitialAD(activity, PositionId.AD_CHA_PING, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                LOG.e(">>>>>>>>>>>>>>>>>>> 广点通插屏 " + error.getErrorMsg());
                // The fallback is started only from onNoAD, so a GDT ad that loads but fails later
                // does not trigger Pangle.
                loadCSJ(activity);
            }

            @Override
            public void onADReceive() {
                iad[0].show();
            }
        });
        iad[0].loadAD();
    }

    private static void loadCSJ(final Activity activity) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(PositionId.AD_CHA_PING_CSJ).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LOG.e(">>>>>>>>>>>>>>>>>>> 穿山甲插屏 " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The result is ignored if the list is empty or the activity is finishing, so no
                // ad is shown over a closing page.
                if (ads != null && !ads.isEmpty() && !activity.isFinishing()) {
                    // Only the first returned ad is rendered and then shown on the activity.
                    ads.get(0).render();
                    ads.get(0).showInteractionExpressAd(activity);
                }
            }
        });
    }
}
