// Small replacement of the outside prompt library's PromptDialog, written for this project from its callers:
// a loading dialog with a text. Safe to call from any thread (it runs on the activity's UI thread).
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class PromptDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.setMessage(text);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
    }
}
