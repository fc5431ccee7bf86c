package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.gdt.MyNativeExpressADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

/**
 * 广点通原生模板广告：收到广告才放进容器，没有广告时回调 listener.onError
 */
public class GDTNativeUtil {

    /**
     * Requests one Tencent Ads native express ad sized full width with automatic height for the
     * native position id. Handling the container and the listener is left to
     * MyNativeExpressADListener.
     */
    public static void showAD(Activity activity, ViewGroup container, OnADLoadListener listener) {
        // loadAD(1) asks for a single ad, and the listener receives whatever arrives for this
        // container.
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), PositionId.NATIVE,
                new MyNativeExpressADListener(container, listener)).loadAD(1);
    }
}
