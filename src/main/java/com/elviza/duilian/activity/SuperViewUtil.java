/*
 * Draws a view into an ARGB_8888 bitmap. For a ScrollView, the height is the sum of its children's
 * heights, so the whole content is drawn rather than only the scrolled window.
 */
package com.elviza.duilian.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 把一个 View 画成 Bitmap。ScrollView 取其全部内容的高度，而不只是可见部分。
 */
public class SuperViewUtil {

    public static Bitmap captureBitmap(View view) {
        int height = view.getHeight();
        if (view instanceof ScrollView) {
            // Example: a ScrollView 800 px tall whose child is 2400 px tall gives a bitmap 2400 px
            // tall.
            height = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                height += ((ViewGroup) view).getChildAt(i).getHeight();
            }
        }
        // Math.max(1, ...) keeps a view that has not been laid out, with width or height 0, from
        // reaching createBitmap, which rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
