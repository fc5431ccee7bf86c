/*
 * Creates a Tencent Ads unified banner for the banner position id and starts loading it. The view
 * is put into the banner container only when an ad is received, and it is removed again when the
 * ad is closed. No-ad errors are passed to listener.onError.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通横幅：收到广告才放进 banner 容器，没有广告时回调 listener.onError
 */
public class GDTBannerUtil {

    public static void showBanner(Activity activity, final ViewGroup banner, final OnADLoadListener listener) {
        // A one-element array lets the anonymous listener reach the view that is still being
        // constructed, since a local variable cannot refer to itself in its own initialiser.
        final UnifiedBannerView[] bv = new UnifiedBannerView[1];
        bv[0] = new UnifiedBannerView(activity, PositionId.BANNER_POS_ID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // The container is cleared before the banner is added, so a refresh cannot leave
                // two banners.
                banner.removeAllViews();
                banner.addView(bv[0]);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                // Closing empties the container and leaves no placeholder behind.
                banner.removeAllViews();
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        bv[0].loadAD();
    }
}
