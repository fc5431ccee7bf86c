/*
 * Handles GDT native express ad callbacks for one container. Either no-ad case (an SDK error or an
 * empty list) is reported to the OnADLoadListener. The first loaded ad view replaces the
 * container's contents and is then rendered. Closing the ad empties the container and destroys the
 * view.
 */
package com.galtefen.basemoudle.gdt;

import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通原生模板广告的回调：第一条广告渲染后放进 container，关闭时移除；没有广告时回调 listener.onError
 */
public class MyNativeExpressADListener implements NativeExpressADListener {

    private final ViewGroup container;
    private final OnADLoadListener listener;

    public MyNativeExpressADListener(ViewGroup container, OnADLoadListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // A null or empty list is treated like no ad, with a fixed message, so the listener
        // handles both failures the same way.
        if (views == null || views.isEmpty()) {
            listener.onError("没有广告");
            return;
        }
        // Clearing the container first means it holds at most one ad view after each load.
        container.removeAllViews();
        container.addView(views.get(0));
        // The view is rendered after it is attached to the container.
        views.get(0).render();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        container.removeAllViews();
        // The closed view is destroyed after removal, so it is not reused.
        view.destroy();
    }
}
