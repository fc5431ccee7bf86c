/*
 * Thin Glide wrappers that load a path or a drawable resource into an ImageView, either cropped to
 * a circle or given rounded corners, with each request tied to the given context's lifecycle.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载：圆形头像，圆角图片（路径或 drawable id）。
 */
public class GlideUtils {

    public static void loadCircleImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRadioImageView(Context context, String path, ImageView imageView) {
        // RoundedCorners takes its radius in pixels, so a radius of 20 looks smaller on denser
        // screens.
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }

    public static void loadRadioImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }
}
