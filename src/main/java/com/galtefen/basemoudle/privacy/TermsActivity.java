/*
 * Shows the user agreement as fixed scrolling text; its textPage helper also builds the privacy
 * policy page.
 */
package com.galtefen.basemoudle.privacy;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 用户协议页
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(textPage(this, "用户协议", "欢迎使用本应用。本应用提供对联、对联故事、祝福语等内容的浏览、收藏与制作。"
                + "请勿利用本应用制作或传播违法内容。会员服务开通后在有效期内可使用全部功能，到期后需续费。"
                + "我们会不断改进服务，本协议更新时将在应用内告知。"));
    }

    /**
     * Package-private helper that sets the window title and returns a ScrollView holding one
     * TextView, with 16 dp padding and 16 sp text. The text is the title, a blank line, then the
     * body; the caller passes the result to setContentView.
     */
    static ScrollView textPage(AppCompatActivity activity, String title, String text) {
        activity.setTitle(title);
        TextView tv = new TextView(activity);
        // At density 2, 16 dp gives 32 px of padding on every side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setText(title + "\n\n" + text);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(tv);
        return scrollView;
    }
}
