// Stand-in for the GDT (Tencent ads) SDK's GDTAdSdk: ads can't be had here, so there is nothing to start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
