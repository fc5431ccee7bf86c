/*
 * Loads a native ad into a container, using the same weighted choice and one-time fallback as the
 * banner path and logging each attempt. VIP users and a false BaseSplashActivity.isApplyQuanXian
 * return before anything loads, and unlike the banner path the container's visibility is left
 * untouched. The two static flags are cleared on each showAD call and set before each network's
 * load. A GDT error therefore leads to CSJ, a CSJ error leads to GDT, and the second failure ends
 * the chain.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.csj.CSJNativeUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTNativeUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;

public class NativeManager {

    private static boolean gdtIsLoad;        // 是否加载过广点通

    private static boolean csjIsLoad;        // 是否加载过穿山甲

    public static void showAD(final Activity activity, final ViewGroup mContainer) {

        if (UserUtil.isVIP()) {
            return;
        }

        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        // 还原
        gdtIsLoad = false;
        csjIsLoad = false;

        int SP_GDT_NATIVE_Weight = (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1);
        int SP_CSJ_NATIVE_Weight = (int) SPUtil.get(PositionId.SP_CSJ_NATIVE, 1);
        int WeightAll = SP_GDT_NATIVE_Weight + SP_CSJ_NATIVE_Weight;
        // Weights read from SPUtil default to 1; if stored as 3 and 1, WeightAll is 4 and a draw
        // of 3 or less picks GDT.
        int random = RandomUtil.getRandom(WeightAll);
        if (random <= SP_GDT_NATIVE_Weight) { // 广点通
            loadGDT(activity, mContainer);
        } else { // 穿山甲
            loadCSJ(activity, mContainer);
        }
    }

    private static void loadGDT(final Activity activity, final ViewGroup mContainer) {
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            LOG.e(">>>>>>>>>>>>>>>>>>>>>>> 广点通  ");
            GDTNativeUtil.showAD(activity, mContainer, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    loadCSJ(activity, mContainer);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity, final ViewGroup mContainer) {
        if (!csjIsLoad) {
            csjIsLoad = true;
            LOG.e(">>>>>>>>>>>>>>>>>>>>>>> 穿山甲  ");
            CSJNativeUtil.showAD(activity, mContainer, new OnADLoadListener() {
                @Override
                public void onError(String msg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>>>> 穿山甲 msg " + msg);
                    loadGDT(activity, mContainer);
                }
            });
        }
    }


}
