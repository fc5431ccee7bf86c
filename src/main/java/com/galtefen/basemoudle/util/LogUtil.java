/*
 * Error-level logging under one fixed tag, printing a null message as "null".
 */
package com.galtefen.basemoudle.util;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("LogUtil", String.valueOf(msg));
    }
}
