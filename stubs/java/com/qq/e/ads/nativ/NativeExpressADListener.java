// Stand-in for the GDT ads SDK's NativeExpressADListener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeExpressADListener {
    void onNoAD(AdError error);

    void onADLoaded(List<NativeExpressADView> views);

    void onADClosed(NativeExpressADView view);
}
