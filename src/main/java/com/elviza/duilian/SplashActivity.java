/*
 * Waits for PrivacyDialog.check to report an ad type. For type 0 it shows the splash ad on this
 * screen through SplashManager, with MainActivity next. For any other type it opens
 * SplashActivity1 and closes itself.
 */
package com.elviza.duilian;

import android.content.Intent;
import android.os.Bundle;

import com.galtefen.basemoudle.adutil.manager.SplashManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.privacy.PrivacyDialog;
import com.elviza.duilian.activity.MainActivity;

public class SplashActivity extends BaseSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrivacyDialog.check(this, new PrivacyDialog.OnLoadSplashADListener() {
            @Override
            public void load(int adType) {
                if (adType == 0) {
                    SplashManager.showAD(SplashActivity.this, container, skipView, getToActivityClass());
                } else {
                    Intent intent = new Intent(SplashActivity.this, SplashActivity1.class);
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    // finish drops this screen from the back stack, so Back from SplashActivity1
                    // does not return here.
                    finish();
                }
            }
        });
    }

    @Override
    public Class getToActivityClass() {
        return MainActivity.class;
    }
}
