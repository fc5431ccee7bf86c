/*
 * Paints the activity's status bar one fixed colour.
 */
package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * 状态栏着色，与页面标题栏同色
 */
public class Titlebar {

    public static void initTitleBar(Activity activity) {
        // Without this flag the window ignores the colour set on the next line.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor("#C62F2F"));
    }
}
