/*
 * Runs the splash ad step before opening a target activity. It chooses the GDT or CSJ splash by
 * stored weights and tries the other network if the first errors. If
 * BaseSplashActivity.isApplyQuanXian is false, no ad is tried: the target starts and the splash
 * activity finishes at once. Unlike the banner and native paths, a failure after both networks
 * have been tried does not just stop. The error callback passes the activity and target to the
 * matching util's next call, so the app still moves on.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.csj.CSJSplashUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTSplashUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

public class SplashManager {

    private static boolean gdtIsLoad;        // 是否加载过广点通

    private static boolean csjIsLoad;        // 是否加载过穿山甲

    public static void showAD(final FragmentActivity activity, final ViewGroup mSplashContainer, final TextView skipView, final Class<Activity> toActivity) {
        // A destroyed activity can no longer show views or start the next screen, so the call does
        // nothing.
        if (activity.isDestroyed()) {
            return;
        }
        if (!BaseSplashActivity.isApplyQuanXian) {
            activity.startActivity(new Intent(activity, toActivity));
            activity.finish();
            return;
        }
        // The skip view is shown here, after both early exits have been passed.
        skipView.setVisibility(View.VISIBLE);
        // 还原
        gdtIsLoad = false;
        csjIsLoad = false;

        int SP_GDT_SPLASH_Weight = (int) SPUtil.get(PositionId.SP_GDT_SPLASH, 1);
        int SP_CSJ_SPLASH_Weight = (int) SPUtil.get(PositionId.SP_CSJ_SPLASH, 1);
        int WeightAll = SP_GDT_SPLASH_Weight + SP_CSJ_SPLASH_Weight;
        int random = RandomUtil.getRandom(WeightAll);
        if (random <= SP_GDT_SPLASH_Weight) { // 广点通
            loadGDT(activity, mSplashContainer, skipView, toActivity);
        } else {//穿山甲
            loadCSJ(activity, mSplashContainer, skipView, toActivity);
        }
    }

    private static void loadGDT(final FragmentActivity activity, final ViewGroup mSplashContainer, final TextView skipView, final Class<Activity> toActivity) {
        if (!gdtIsLoad) {
            LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadGDT  loadGDT ");
            gdtIsLoad = true;
            GDTSplashUtil.showAD(activity, mSplashContainer, skipView, toActivity, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadGDT  onError msg " + msg);
                    // Both flags are set before their load starts, so on the first failure one is
                    // still false and the other network is tried. For example, GDT is picked and
                    // fails; csjIsLoad is false, so CSJ loads; if CSJ then fails, both flags are
                    // true and next is called.
                    if (gdtIsLoad && csjIsLoad) {
                        // 继续程序，直接进入
                        GDTSplashUtil.next(activity, toActivity);
                    } else {
                        loadCSJ(activity, mSplashContainer, skipView, toActivity);
                    }
                }
            });
        }
    }


    private static void loadCSJ(final FragmentActivity activity, final ViewGroup mSplashContainer, final TextView skipView,
                                final Class<Activity> toActivity) {
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJSplashUtil.showAD(activity, mSplashContainer, skipView, toActivity, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  onError msg " + msg);
                    if (gdtIsLoad && csjIsLoad) {
                        LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  next ");
                        // 继续程序，直接进入
                        CSJSplashUtil.next(activity, toActivity);
                    } else {
                        LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  loadGDT ");
                        loadGDT(activity, mSplashContainer, skipView, toActivity);
                    }
                }
            });
        }
    }

}
