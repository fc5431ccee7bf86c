/*
 * Checks SplashManager's fallback between its two splash ad networks. The SPUtil values under
 * PositionId.SP_GDT_SPLASH and SP_CSJ_SPLASH pick which network is tried first; each main-looper
 * task run is one network answering with no ad. After both, the activity class passed to showAD is
 * started, the splash finishes and nothing more is queued.
 */
package com.galtefen.basemoudle.adutil.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    /**
     * Replaced by each show() call, so every round checks a fresh activity's started intents.
     */
    private FragmentActivity splash;

    private void show() {
        splash = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SplashManager.showAD(splash, new FrameLayout(splash), new TextView(splash), Activity.class);
    }

    private Intent started() {
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The chosen network is empty, so the other is tried; when it is empty too the app goes on. */
    @Test
    public void fallsBackThenGoesOn() {
        BaseSplashActivity.isApplyQuanXian = true;
        for (String only : new String[]{PositionId.SP_GDT_SPLASH, PositionId.SP_CSJ_SPLASH}) {
            // Exactly one flag is 1 per round, so both start orders are covered: GDT first, then
            // CSJ first.
            SPUtil.put(PositionId.SP_GDT_SPLASH, only.equals(PositionId.SP_GDT_SPLASH) ? 1 : 0);
            SPUtil.put(PositionId.SP_CSJ_SPLASH, only.equals(PositionId.SP_CSJ_SPLASH) ? 1 : 0);
            show();
            shadowOf(Looper.getMainLooper()).runOneTask(); // the first network: no ad
            // The round's key is the failure message, showing which start order went wrong.
            assertNull(only, started());
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).runOneTask(); // the other network: no ad
            assertEquals(Activity.class.getName(), started().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // An idle looper means no third attempt was queued after both networks gave nothing.
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        }
    }
}
