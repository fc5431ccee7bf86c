/*
 * Tells the device's system family apart by comparing the build manufacturer and brand against a
 * few names.
 */
package com.galtefen.basemoudle.util;

import android.os.Build;

/**
 * 按厂商/品牌判断手机系统
 */
public class Rom {

    private static boolean is(String... names) {
        for (String name : names) {
            // It is enough for either field to match any name, ignoring case.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return is("Xiaomi", "Redmi");
    }

    public static boolean isEmui() {
        return is("HUAWEI", "HONOR");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("OPPO");
    }
}
