/*
 * Base splash screen that inflates the splash layout and exposes its ad container and skip button
 * to subclasses. Subclasses name the next page through getToActivityClass. The static permission
 * flag is read by the ad managers as a global switch.
 */
package com.galtefen.basemoudle.base;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.R;

/**
 * 开屏页：广告容器 container、跳过按钮 skipView，广告结束后进入 getToActivityClass()。
 */
public abstract class BaseSplashActivity extends FragmentActivity {

    /**
     * 启动时广告所需的权限（读取手机状态）是否已获授权，由开屏页申请权限的结果设置（PrivacyDialog.check）。
     * 已授权才展示广告，非会员才受免费次数等限制；未授权时不展示广告、不限次数。
     */
    public static boolean isApplyQuanXian;

    protected FrameLayout container;

    protected TextView skipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_splash layout must contain splash_container and skip_view; otherwise the
        // two fields stay null.
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
    }

    /**
     * 开屏结束后进入的页面
     */
    public abstract Class getToActivityClass();
}
