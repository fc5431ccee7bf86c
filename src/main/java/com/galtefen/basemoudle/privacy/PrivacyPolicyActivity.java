/*
 * Shows the privacy policy as fixed scrolling text built by TermsActivity.textPage.
 */
package com.galtefen.basemoudle.privacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 隐私政策页
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The policy text is written in code, so any change to it needs a new build.
        setContentView(TermsActivity.textPage(this, "隐私政策", "我们重视您的隐私。微信登录时仅获取昵称、头像与地区，用于显示账号与会员状态；"
                + "收藏的对联与祝福语只保存在本机。广告与统计服务可能读取设备信息，您可在“我的”中关闭个性化广告。"
                + "存储权限仅用于选择图片和保存海报。您可随时在“我的”中注销账号。"));
    }
}
