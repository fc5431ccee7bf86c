/*
 * Plays a rewarded video from GDT or Pangle (CSJ), choosing the source at random by weights stored
 * in SPUtil. If the chosen source fails, the other source is tried. The two static flags record
 * which sources were already tried in the current showAD call, so each source is loaded at most
 * once. A toast is shown when both sources fail. The listener is told about a reward only when the
 * SDK reports one.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励视频：按权重选广点通或穿山甲，出错换另一家（各试一次）；看完视频回调 listener.onAdReward
 */
public class RwardManager {

    /**
     * The two flags are static and shared by every call, so a new showAD resets the fallback state
     * of any earlier call.
     */
    private static boolean gdtIsLoad;        // 是否加载过广点通

    private static boolean csjIsLoad;        // 是否加载过穿山甲

    public static void showAD(final Activity activity, final OnADRewardListener listener) {
        // 还原
        gdtIsLoad = false;
        csjIsLoad = false;
        // A missing weight defaults to 1, so when neither weight is stored each source has a 50%
        // chance.
        int SP_GDT_REWARD_Weight = (int) SPUtil.get(PositionId.SP_GDT_REWARD, 1);
        int SP_CSJ_REWARD_Weight = (int) SPUtil.get(PositionId.SP_CSJ_REWARD, 1);
        // With GDT weight 3 and CSJ weight 1, the random value is between 1 and 4; values 1 to 3
        // choose GDT (75%) and 4 chooses CSJ.
        if (RandomUtil.getRandom(SP_GDT_REWARD_Weight + SP_CSJ_REWARD_Weight) <= SP_GDT_REWARD_Weight) { // 广点通
            loadGDT(activity, listener);
        } else { // 穿山甲
            loadCSJ(activity, listener);
        }
    }

    /**
     * Both SDK error callbacks lead here. The first source not yet tried is loaded; when both
     * flags are set, the user gets a toast and the listener is not called.
     */
    private static void onError(Activity activity, OnADRewardListener listener) {
        if (!gdtIsLoad) {
            loadGDT(activity, listener);
        } else if (!csjIsLoad) {
            loadCSJ(activity, listener);
        } else {
            ToastUtil.shortShow("暂时没有视频，请稍后再试");
        }
    }

    private static void loadGDT(final Activity activity, final OnADRewardListener listener) {
        // The flag is set before loading, so an error callback from this load cannot pick GDT
        // again.
        gdtIsLoad = true;
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(activity, PositionId.AD_REWARD, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The video is shown as soon as it loads, with no separate preload step.
                ad[0].showAD();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward(Map<String, Object> info) {
                // The reward is reported from onReward and not from onVideoComplete, which does
                // nothing.
                listener.onAdReward();
            }

            @Override
            public void onError(AdError error) {
                RwardManager.onError(activity, listener);
            }
        });
        ad[0].loadAD();
    }

    private static void loadCSJ(final Activity activity, final OnADRewardListener listener) {
        // The flag is set before the request, for the same reason as in loadGDT.
        csjIsLoad = true;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(PositionId.AD_REWARD_CSJ).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                RwardManager.onError(activity, listener);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward reaches the listener, so an unverified result
                        // gives the user nothing.
                        if (rewardVerify) {
                            listener.onAdReward();
                        }
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
