/*
 * Shows a Tencent GDT splash ad in the given container and moves to the target activity when the
 * ad is dismissed. While the ad plays, the SDK's countdown ticks relabel the skip button with the
 * whole seconds left. If no ad is available, the caller's OnADLoadListener gets the SDK error text
 * and decides what to do. Leaving the splash goes through next, which is public so the caller can
 * also use it after an error.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏：展示在 container 中，skipView 为跳过按钮；没有广告时回调 listener.onError，广告结束后进入 toActivity
 */
public class GDTSplashUtil {

    public static void showAD(final FragmentActivity activity, ViewGroup container, final TextView skipView,
                              final Class<Activity> toActivity, final OnADLoadListener listener) {
        SplashAD splashAD = new SplashAD(activity, skipView, PositionId.SPLASH_POS_ID, new SplashADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // The milliseconds left are rounded to the nearest second, so 2600 ms shows "跳过 3"
                // and 2400 ms shows "跳过 2".
                skipView.setText(String.format("跳过 %d", Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onADDismissed() {
                next(activity, toActivity);
            }
        }, 3000);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 离开开屏页，进入 toActivity
     */
    public static void next(Activity activity, Class<Activity> toActivity) {
        // If the activity is already finishing, the method returns at once, so a second call
        // cannot start the target activity twice.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, toActivity));
        // Finishing the splash activity removes it from the back stack, so Back from the target
        // page does not return to the splash.
        activity.finish();
    }
}
