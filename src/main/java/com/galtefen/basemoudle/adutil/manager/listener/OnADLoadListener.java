/*
 * Callback that receives the error message when an ad source has no ad.
 */
package com.galtefen.basemoudle.adutil.manager.listener;

/**
 * 广告加载失败（没有广告）时回调，管理类据此换另一家广告
 */
public interface OnADLoadListener {
    void onError(String msg);
}
