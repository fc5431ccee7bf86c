// Stand-in for the CSJ ads SDK's TTSplashAd (the stand-in never has one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
