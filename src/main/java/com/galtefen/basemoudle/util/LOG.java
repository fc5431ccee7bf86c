/*
 * Error-level logging with a default tag; a null message is written as "null".
 */
package com.galtefen.basemoudle.util;

import android.util.Log;

public class LOG {

    private static final String TAG = "LOG";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
