/*
 * Loads a Pangle splash ad into a container with a 3000 ms load timeout. Errors and timeouts go to
 * listener.onError, and the caller decides what happens next. A loaded ad hides the app's own skip
 * view, fills the container, and calls next when the user skips or the countdown ends. next starts
 * toActivity and finishes the splash screen.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

/**
 * 穿山甲开屏：广告自带跳过按钮，skipView 隐藏；没有广告或超时回调 listener.onError，广告结束后进入 toActivity
 */
public class CSJSplashUtil {

    public static void showAD(final FragmentActivity activity, final ViewGroup container, final TextView skipView,
                              final Class<Activity> toActivity, final OnADLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(PositionId.SPLASH_POS_ID_CSJ).build();
        // The trailing 3000 is the load timeout in milliseconds. Past it, onTimeout fires instead
        // of onSplashAdLoad.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Neither error path calls next, so leaving the splash screen is up to the
                // listener.
                listener.onError(message);
            }

            @Override
            public void onTimeout() {
                listener.onError("开屏广告加载超时");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Hidden because the ad view brings its own skip control.
                skipView.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        next(activity, toActivity);
                    }

                    @Override
                    public void onAdTimeOver() {
                        next(activity, toActivity);
                    }
                });
            }
        }, 3000);
    }

    /**
     * 离开开屏页，进入 toActivity
     */
    public static void next(Activity activity, Class<Activity> toActivity) {
        // Skip and time-over can both arrive, and a finishing activity must not start toActivity
        // again. This guard makes the second call a no-op.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, toActivity));
        activity.finish();
    }
}
