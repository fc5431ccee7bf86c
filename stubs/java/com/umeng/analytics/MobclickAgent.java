// Stand-in for the Umeng analytics SDK's MobclickAgent: analytics can't be had here, so page sessions are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
