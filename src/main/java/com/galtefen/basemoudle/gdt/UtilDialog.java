/*
 * Builds modal dialogs from one inflated layout, widened to 96% of the display width, with a
 * title, a cancel button, a confirm button and a close icon. Both warning variants fill the
 * layout's container frame through NativeManager.showAD; the no-ad variant skips that step. Button
 * clicks run the listener callback first and then dismiss. Each dialog is made non-cancelable, so
 * the back key and outside taps do not close it and the buttons or the close icon must.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.adutil.manager.NativeManager;
import com.galtefen.basemoudle.util.UiUtil;

public class UtilDialog {

    /**
     * 通用对话框显示，带广告，显示关闭图标
     */
    public static void showWarningDialog(final FragmentActivity activity, String cancelText, String confirmText, String title, final OnDialogOnclikListener listener) {
        // Delegates with showCloseImage set to true, so the close icon is always shown in this
        // variant.
        showWarningDialog(activity, cancelText, confirmText, title, true, listener);
    }

    /**
     * Text and visibility are set per call. A null or empty cancelText or confirmText hides that
     * button, because TextUtils.isEmpty treats null as empty. The listener must be non-null
     * whenever a visible button can be clicked, since both click handlers call it without a check.
     */
    public static void showWarningDialog(final FragmentActivity activity, String cancelText, String confirmText, String title, boolean showCloseImage, final OnDialogOnclikListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.how_to_use_di_zi_gui_shipin, null);
        //  window参数
        final MyDialog dialog = new MyDialog(activity, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is truncated to an int; a 1080-pixel-wide display gives 1080 * 0.96 = 1036.8,
        // stored as 1036. Height stays whatever the window attributes already hold.
        wl.width = (int) (display.getWidth() * 0.96);
        window.setAttributes(wl);
        ImageButton imageButton = view.findViewById(R.id.close_image);
        // The close icon only dismisses, so neither cancle nor confirm reaches the listener when
        // the user closes this way.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView titleView = view.findViewById(R.id.change_result_head);
        titleView.setText(title);
        Button btnCancel = view.findViewById(R.id.about_us);
        btnCancel.setText(cancelText);
        Button btnSubmit = view.findViewById(R.id.close_button);
        // Visibility is applied after the texts are set. For example, cancelText "" with
        // confirmText "OK" leaves only the confirm button visible.
        UiUtil.setVisible(imageButton, showCloseImage);
        UiUtil.setVisible(btnCancel, !TextUtils.isEmpty(cancelText));
        UiUtil.setVisible(btnSubmit, !TextUtils.isEmpty(confirmText));
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener still sees the dialog as
                // showing while it handles the click.
                listener.cancle();
                dialog.dismiss();
            }
        });
        btnSubmit.setText(confirmText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm();
                dialog.dismiss();
            }
        });

        FrameLayout container = view.findViewById(R.id.container);
        // The ad goes into the layout's container frame before show, so it is attached to the view
        // the dialog will display.
        NativeManager.showAD(activity, container);

        // Without this, the back key or a tap outside would close the dialog without reaching any
        // listener callback.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 退出确认对话框显示
     * 点击退出时 结束Activity
     */
    public static void showExitAppDialog(final FragmentActivity context) {

        // Uses fixed texts and no listener: the close icon and the cancel button just dismiss, and
        // the exit button also finishes the activity. No visibility calls are made here, so all
        // three controls keep the layout's own visibility.
        View view = LayoutInflater.from(context).inflate(R.layout.how_to_use_di_zi_gui_shipin, null);
        //  window参数
        final MyDialog dialog = new MyDialog(context, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (display.getWidth() * 0.96);
        window.setAttributes(wl);
        ImageButton imageButton = view.findViewById(R.id.close_image);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnCancel = view.findViewById(R.id.about_us);
        btnCancel.setText("关  闭");
        Button btnSubmit = view.findViewById(R.id.close_button);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setText("退  出");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first removes the dialog window before the activity that owns it
                // finishes.
                dialog.dismiss();
                context.finish();
            }
        });

        TextView titleView = view.findViewById(R.id.change_result_head);
        titleView.setText("确定退出？");

        FrameLayout container = view.findViewById(R.id.container);
        NativeManager.showAD(context, container);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 通用对话框显示，不带广告
     */
    public static void showNoADWarningDialog(final Activity activity, String cancelText, String confirmText, String title, boolean showCloseImage, final OnDialogOnclikListener listener) {
        // Accepts a plain Activity because it never calls NativeManager.showAD, which the other
        // variants pass a FragmentActivity. Otherwise it matches the five-argument warning dialog
        // step for step, including the non-null listener requirement.
        View view = LayoutInflater.from(activity).inflate(R.layout.how_to_use_di_zi_gui_shipin, null);
        //  window参数
        final MyDialog dialog = new MyDialog(activity, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (display.getWidth() * 0.96);
        window.setAttributes(wl);
        ImageButton imageButton = view.findViewById(R.id.close_image);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView titleView = view.findViewById(R.id.change_result_head);
        titleView.setText(title);
        Button btnCancel = view.findViewById(R.id.about_us);
        btnCancel.setText(cancelText);
        Button btnSubmit = view.findViewById(R.id.close_button);
        UiUtil.setVisible(imageButton, showCloseImage);
        UiUtil.setVisible(btnCancel, !TextUtils.isEmpty(cancelText));
        UiUtil.setVisible(btnSubmit, !TextUtils.isEmpty(confirmText));
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.cancle();
                dialog.dismiss();
            }
        });
        btnSubmit.setText(confirmText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm();
                dialog.dismiss();
            }
        });

        // Same rule as the ad variants: only the buttons or the close icon close this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
