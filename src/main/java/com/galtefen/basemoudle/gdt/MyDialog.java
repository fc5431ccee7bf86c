/*
 * Dialog that uses the given view as its whole content, with the given theme style.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 以给定 View 为内容的对话框
 */
public class MyDialog extends Dialog {

    public MyDialog(Activity activity, View view, int style) {
        super(activity, style);
        setContentView(view);
    }
}
