/*
 * Reads a whole asset file into a string, logging and returning null on any read error, a missing
 * file included.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的数据文件（json）为字符串，读不到时返回 null
 */
public class SimulateNetAPI {

    public static String getOriginalFundData(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once, at the end, so a multi-byte character split across
            // two 8 KB reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LOG.e("SimulateNetAPI", fileName + " " + e);
            return null;
        }
    }
}
