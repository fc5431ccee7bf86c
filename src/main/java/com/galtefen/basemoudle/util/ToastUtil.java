/*
 * Short toasts shown from a given context or from the application instance, with an option to
 * centre them on screen.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.galtefen.basemoudle.BaseApplication;

public class ToastUtil {

    public static void shortShow(String msg) {
        // The application context lets callers that have no Activity still show a toast.
        shortShow(BaseApplication.getInstance(), msg);
    }

    public static void shortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示
     */
    public static void toastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
