// Stand-in for the CSJ ads SDK's TTRewardVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    /**
     * The SDK's listener also has show, close, skip and error callbacks.
     */
    interface RewardAdInteractionListener {
        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
