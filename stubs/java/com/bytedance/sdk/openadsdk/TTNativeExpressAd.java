// Stand-in for the CSJ ads SDK's TTNativeExpressAd: a banner, native or interstitial ad (the stand-in never has one).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();

    void showInteractionExpressAd(Activity activity);
}
