// Stand-in for the CSJ ads SDK's TTAdNative: there are no ads here, so splash, banner, native and interstitial
// answer onError; the rewarded video loads and, when shown, reports that it was watched to the end
// (onVideoComplete, then onRewardVerify). Every answer comes on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "没有匹配的广告";

    private final Handler main = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * The slot and timeout are ignored and onTimeout is never called here, unlike the SDK, which
     * loads a splash ad and calls onTimeout once the timeout passes.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    private void noAd(final NativeExpressAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    private RewardAdInteractionListener interaction;

                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                        interaction = l;
                    }

                    @Override
                    public void showRewardVideoAd(Activity activity) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (interaction != null) {
                                    interaction.onVideoComplete();
                                    // The reward amount and name are fixed here, unlike the SDK,
                                    // which reports those set for the ad slot.
                                    interaction.onRewardVerify(true, 1, "reward");
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
