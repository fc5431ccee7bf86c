/*
 * Callback that tells the caller a rewarded video has earned its reward.
 */
package com.galtefen.basemoudle.adutil.manager.listener;

/**
 * 激励视频看完、发放奖励时回调
 */
public interface OnADRewardListener {
    void onAdReward();
}
