/*
 * Shares a picture of a View as an image to one of three chat targets. shareImage checks that the
 * target package is installed, renders the view into a PNG in the app cache, then passes it
 * through a FileProvider URI to a specific sharing activity. The three arrays are parallel and are
 * indexed by the same type.
 */
package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.elviza.duilian.activity.SuperViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取与分享：把 View 的画面存成文件，用 ACTION_SEND 交给微信好友(0)、朋友圈(1)或 QQ(2)。
 */
public class ShareUtil {
    /**
     * type must be 0, 1 or 2; 0 and 1 use one package and differ only in the target activity.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq"};
    private static final String[] COMPONENTS = {"com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq.activity.JumpActivity"};
    private static final String[] NAMES = {"微信", "微信", "QQ"};

    /**
     * 不能解码为图片时返回 null
     */
    public static Bitmap getImageFromSDCard(String path) {
        // Decodes the whole file at full size.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static void shareImage(Activity activity, View view, int type) {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGES[type], 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.shortShow(activity, "您还没有安装" + NAMES[type]);
            return;
        }
        // Every share overwrites the same cache file.
        File file = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            SuperViewUtil.captureBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails, the share is abandoned after the stack trace, and nothing is
            // shown to the user.
            return;
        }
        // 应用私有文件经 FileProvider 交出（API 24 起 file:// 不能跨应用）
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(PACKAGES[type], COMPONENTS[type]));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
