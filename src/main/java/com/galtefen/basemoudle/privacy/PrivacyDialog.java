/*
 * Manages privacy consent and the phone-state permission on the splash screen. On first launch,
 * check shows a dialog that cannot be cancelled, with tappable links to the terms and privacy
 * pages. Agreeing saves a flag, and leaving the dialog finishes the activity. When the flag is
 * already saved, the dialog is skipped. Both paths go through applyQuanXian, which sets
 * BaseSplashActivity.isApplyQuanXian from the permission result before calling the listener with 0
 * (already agreed) or 1 (agreed just now).
 */
package com.galtefen.basemoudle.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SPUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 隐私政策对话框（tv_privacy_tips、btn_exit、btn_enter）。check：首次启动时弹出，同意后记下，申请权限后
 * 交给 SplashActivity1 展示开屏；不同意则退出。以后启动申请权限后在当前开屏页继续。
 */
public class PrivacyDialog extends Dialog {

    /**
     * The SPUtil key holds whether the user has agreed; it is read as false when absent.
     */
    private static final String SP_PRIVACY_AGREED = "SP_PRIVACY_AGREED";

    public interface OnLoadSplashADListener {
        /**
         * adType 0：在当前开屏页展示开屏广告；1：首次同意隐私政策后，交给 SplashActivity1 展示
         */
        void load(int adType);
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_privacy);
    }

    public static void check(final FragmentActivity activity, final OnLoadSplashADListener listener) {
        // When agreement is already saved, no dialog is built and the adType is 0.
        if ((boolean) SPUtil.get(SP_PRIVACY_AGREED, false)) {
            applyQuanXian(activity, listener, 0);
            return;
        }
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        // The link words are looked up in the text that the layout puts in tv_privacy_tips.
        String text = tips.getText().toString();
        SpannableString span = new SpannableString(text);
        link(activity, span, text, "《用户协议》", TermsActivity.class);
        link(activity, span, text, "《隐私政策》", PrivacyPolicyActivity.class);
        tips.setText(span);
        // LinkMovementMethod is needed so taps on the ClickableSpans reach their onClick.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is saved before the permission request, so declining the permission
                // does not bring the dialog back on the next launch.
                SPUtil.put(SP_PRIVACY_AGREED, true);
                dialog.dismiss();
                applyQuanXian(activity, listener, 1);
            }
        });
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaving the dialog finishes the splash activity, and no listener callback runs.
                activity.finish();
            }
        });
        // Back and outside touches cannot close the dialog, so the user must press one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 申请读取手机状态的权限（之前已授权则立即有结果），按结果设置 BaseSplashActivity.isApplyQuanXian，
     * 有结果后才 load(adType)
     */
    private static void applyQuanXian(FragmentActivity activity, final OnLoadSplashADListener listener, final int adType) {
        new RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // The flag keeps its earlier value until the permission result arrives; load runs
                // only after it is set.
                BaseSplashActivity.isApplyQuanXian = granted;
                listener.load(adType);
            }
        });
    }

    private static void link(final Activity activity, SpannableString span, String text, String word, final Class<?> page) {
        // Only the first occurrence of the word becomes a link; if the word is missing, the text
        // is left as it is.
        int start = text.indexOf(word);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, page));
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
