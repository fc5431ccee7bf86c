// Stand-in for the GDT ads SDK's RewardVideoADListener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoComplete();

    void onReward(Map<String, Object> info);

    void onError(AdError error);
}
