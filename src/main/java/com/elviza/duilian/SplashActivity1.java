/*
 * Shows the splash ad as soon as it is created, using the inherited container and skip view, and
 * names MainActivity as the screen that follows.
 */
package com.elviza.duilian;

import android.os.Bundle;

import com.galtefen.basemoudle.adutil.manager.SplashManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.elviza.duilian.activity.MainActivity;

public class SplashActivity1 extends BaseSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashManager.showAD(this, container, skipView, getToActivityClass());
    }

    @Override
    public Class getToActivityClass() {
        return MainActivity.class;
    }
}
