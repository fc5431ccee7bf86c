/*
 * Loads one native express ad into a given container and picks whether download-type ads ask for
 * confirmation first. The choice uses values read through SPUtil and the device ROM checks in Rom.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SPUtil;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class UtilAd {

    /**
     * Load results go to a MyNativeExpressADListener built from the container and the caller's
     * listener, so the caller is notified through that listener rather than by a return value.
     */
    public static void showCustomAd(ViewGroup container, Activity activity, OnADLoadListener listener) {
        try {
            final NativeExpressAD adManager =
                    new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH,
                            ADSize.AUTO_HEIGHT), "YOUR_NATIVE_EXPRESS_POS_ID",
                            new MyNativeExpressADListener(container, listener));
            // Video ads autoplay only on Wi-Fi and start muted.
            VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true)
                    .build();
            adManager.setVideoOption(option);

            // Confirmation stays on if the upload flag is set, or on Vivo or EMUI when that ROM's
            // stored code is not 100. The codes default to 1, so on a Vivo device with nothing
            // stored, 1 != 100 keeps Default; only a stored 100 there, with the flag false, gives
            // NOConfirm.
            boolean dialogUpload = (boolean) SPUtil.get("SP_DIALOG_UPLOAD", false);
            int huawei = (int) SPUtil.get("HUAWEI_CODE", 1);
            int vivo = (int) SPUtil.get("VIVO_CODE", 1);
            if (dialogUpload || (Rom.isVivo() && vivo != 100) || (Rom.isEmui() && huawei != 100)) {
                adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            } else {
                //关闭二次确认弹窗，点击下载类广告会直接下载
                adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
            }
            // Requests exactly one ad.
            adManager.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w("ContentValues", "ad size invalid.");
            Toast.makeText(activity, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

}
