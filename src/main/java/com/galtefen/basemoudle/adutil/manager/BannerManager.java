/*
 * Shows one banner ad in a given container. It picks the GDT or CSJ network by stored weights and
 * falls back to the other network when the first reports an error. showAD hides the container for
 * VIP users, clears two static flags, then draws against the summed weights. loadGDT and loadCSJ
 * each set their flag before loading, so the error callbacks can cross over at most once and stop
 * after both networks have been tried.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.csj.CSJBannerUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTBannerUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;

public class BannerManager {

    /**
     * Static, so one pair of flags is shared by every banner shown through this class; showAD
     * clears both on each call.
     */
    private static boolean gdtIsLoad;        // 是否加载过广点通

    private static boolean csjIsLoad;        // 是否加载过穿山甲

    public static void showAD(final Activity activity, final ViewGroup mBanner) {

        if (UserUtil.isVIP()) {
            mBanner.setVisibility(View.GONE);
            return;
        } else {
            mBanner.setVisibility(View.VISIBLE);
        }

        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        // 还原
        gdtIsLoad = false;
        csjIsLoad = false;

        int SP_GDT_BANNER_Weight = (int) SPUtil.get(PositionId.SP_GDT_BANNER, 1);
        int SP_CSJ_BANNER_Weight = (int) SPUtil.get(PositionId.SP_CSJ_BANNER, 1);
        int WeightAll = SP_GDT_BANNER_Weight + SP_CSJ_BANNER_Weight;
        // With both weights left at their default 1, WeightAll is 2: a draw of 1 or less goes to
        // GDT, anything higher goes to CSJ.
        int random = RandomUtil.getRandom(WeightAll);
        if (random <= SP_GDT_BANNER_Weight) { // 广点通
            loadGDT(activity, mBanner);
        } else { // 穿山甲
            loadCSJ(activity, mBanner);
        }
    }

    private static void loadGDT(final Activity activity, final ViewGroup mBanner) {
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            GDTBannerUtil.showBanner(activity, mBanner, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    loadCSJ(activity, mBanner);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity, final ViewGroup mBanner) {
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJBannerUtil.showBanner(activity, mBanner, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    loadGDT(activity, mBanner);
                }
            });
        }
    }


}
