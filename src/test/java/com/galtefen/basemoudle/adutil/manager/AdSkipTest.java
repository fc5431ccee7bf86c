/*
 * Checks that BannerManager and NativeManager ask an ad network only when the permission flag is
 * set and the stored user is not a current VIP. A request is detected as work left queued on the
 * main looper right after a showAD call; the looper is drained after each call, so the two
 * managers are judged separately. A VIP also has the banner container hidden.
 */
package com.galtefen.basemoudle.adutil.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.SPUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** BannerManager and NativeManager ask no network for VIP users or without the permission. */
@RunWith(RobolectricTestRunner.class)
public class AdSkipTest {

    /**
     * Built anew for each test, as JUnit creates one instance of the class per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout banner = new FrameLayout(activity);
    private final FrameLayout nativ = new FrameLayout(activity);

    /** true when either manager asked an ad network (whose answer is then pending on the main thread) */
    private boolean asked() {
        boolean asked = false;
        BannerManager.showAD(activity, banner);
        asked |= !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        NativeManager.showAD(activity, nativ);
        asked |= !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    @Test
    public void vipOrNoPermissionGetsNoAd() {
        // Drains setup work first, so the first asked() counts only what showAD queued.
        shadowOf(Looper.getMainLooper()).idle();
        BaseSplashActivity.isApplyQuanXian = true;
        assertTrue(asked());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A request was made, yet neither container gained a view.
        assertEquals(0, banner.getChildCount() + nativ.getChildCount());

        BaseSplashActivity.isApplyQuanXian = false;
        assertFalse(asked());
        assertEquals(View.VISIBLE, banner.getVisibility());

        UserInfo vip = new UserInfo();
        vip.setUserId("u1");
        vip.setVip(true);
        // 30 * 86400000L is 2,592,000,000 ms; the long literal keeps the product from overflowing
        // int, which tops out near 2.147e9.
        vip.setDueTime(new SimpleDateFormat(DateUtils.DUE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 30 * 86400000L)));
        SPUtil.put("USER_INFO", new Gson().toJson(vip));
        BaseSplashActivity.isApplyQuanXian = true;
        assertFalse(asked());
        // A VIP's banner container is hidden, not just left empty.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
