// Small replacement of the outside popup library's list popup, written for this project from its callers:
// shows the titled list as a plain dialog and hands the picked position and text to the listener.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView {
    private final Context context;
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;
    /** The marked row, -1 for none; follows the last pick. */
    private int checkedPosition;

    public BottomListPopupView(Context context, CharSequence title, String[] data, int checkedPosition, OnSelectListener listener) {
        this.context = context;
        this.title = title;
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    public BottomListPopupView show() {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (checkedPosition >= 0) checkedPosition = which;
                listener.onSelect(which, data[which]);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (checkedPosition >= 0) {
            builder.setSingleChoiceItems(data, checkedPosition, onClick);
        } else {
            builder.setItems(data, onClick);
        }
        builder.show();
        return this;
    }
}
