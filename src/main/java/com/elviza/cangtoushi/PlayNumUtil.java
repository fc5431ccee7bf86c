/*
 * Gates a poem-making action behind a daily use count stored under "SHI_NUM", with the current day
 * stored under "SHI_OLD_TIME". playShiCheck runs the listener at once when the isApplyQuanXian
 * flag is false, the user is VIP or the count is positive. Otherwise it shows a dialog offering a
 * rewarded video that raises the count to 999999.
 */
package com.elviza.cangtoushi;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.SPContanstans;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.elviza.cangtoushi.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayNumUtil implements SPContanstans {

    public static void playShiCheck(FragmentActivity activity, OnCheckPalyListener listener) {
        // Because of short-circuiting, getAudioNum, which does the daily reset, is called only
        // when the flag is true and the user is not VIP.
        if (!BaseSplashActivity.isApplyQuanXian || UserUtil.isVIP() || getAudioNum() > 0) {
            listener.play();
            if (BaseSplashActivity.isApplyQuanXian&&!UserUtil.isVIP()) {
                // The count is decremented only under that same condition. A fresh day starts at
                // 1, so the first use drops it to 0 and the next call shows the dialog.
                SPUtil.put("SHI_NUM", (int) SPUtil.get("SHI_NUM", 1) - 1);
            }
        }
        else {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setPositive("确定");
            dialog.setNegtive("取消");
            dialog.setTitle("温馨提示").setMessage("您今日制作藏头诗次数已用尽，请点击确定,观看完视频，今日即可无限次数制作藏头诗！").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    //看视频
                    RwardManager.showAD(activity, new OnADRewardListener() {
                        @Override
                        public void onAdReward() {
                            ToastUtil.shortShow("今日可无限次数制作藏头诗");
                            // The count stays this high only until the day changes, when
                            // getAudioNum resets it to 1.
                            SPUtil.put("SHI_NUM", 999999);
                        }
                    });
                    // The dialog closes right after the ad is requested, without waiting for the
                    // reward.
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        }
    }


    /**
     * Compares today's formatted date string with the stored one. On the first run it only stores
     * the date. On a new day it resets the count to 1, then returns the stored count, which
     * defaults to 1.
     */
    private static int getAudioNum() {
        SimpleDateFormat sdfCurrentYear = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdfCurrentYear.format(new Date(System.currentTimeMillis()));
        String oldTime = (String) SPUtil.get("SHI_OLD_TIME", "");
        if (oldTime.equals("")) {
            SPUtil.put("SHI_OLD_TIME", date);
        } else {
            // 日期变化后重置当日次数
            if (!date.equals(oldTime)) {
                SPUtil.put("SHI_OLD_TIME", date);
                SPUtil.put("SHI_NUM", 1);
            }
        }
        return (int) SPUtil.get("SHI_NUM", 1);
    }

    public interface OnCheckPalyListener {
         void play();
    }
}
