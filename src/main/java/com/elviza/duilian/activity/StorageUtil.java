/*
 * Writes a bitmap as a PNG named after the current time in milliseconds. On API 29 and above it
 * inserts a MediaStore Images row under Pictures and writes through the returned URI. On older
 * releases it writes a file directly into the public Pictures directory.
 */
package com.elviza.duilian.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把图片以 PNG 存进系统相册：API 29 起写入 MediaStore Images，更早写入公共 Pictures 目录。
 * 提示语“图片已保存至相册”由调用方给出。
 */
public class StorageUtil {

    public static void savePicture(Activity activity, Bitmap bitmap) {
        String name = "duilian_" + System.currentTimeMillis() + ".png";
        try {
            OutputStream out;
            // From Q onward, RELATIVE_PATH places the image under Pictures without a direct file
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If the insert yields no URI, the method returns without writing and without any
                // signal to the caller.
                if (uri == null) return;
                out = activity.getContentResolver().openOutputStream(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // mkdirs makes sure the Pictures directory exists before the stream is opened. Its
                // result is not checked.
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, name));
            }
            // For PNG, the quality argument of 100 has no effect, because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
