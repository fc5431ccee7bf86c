/*
 * Small view helpers that show or remove a view and ask for the soft keyboard.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtil {

    /**
     * true 显示，false 隐藏（GONE）
     */
    public static void setVisible(View view, boolean visible) {
        // GONE frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void visible(View view) {
        setVisible(view, true);
    }

    public static void gone(View view) {
        setVisible(view, false);
    }

    /**
     * 为获得焦点的输入框弹出软键盘
     */
    public static void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, nothing happens. SHOW_IMPLICIT only requests the
        // keyboard, so the view should already hold focus.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
