/*
 * Drives the start path under Robolectric: each test builds SplashActivity, answers the privacy
 * dialog that Ui.dialog returns, then follows each started intent with Ui.next into
 * SplashActivity1 and MainActivity. BaseSplashActivity.isApplyQuanXian is static, so the first and
 * third tests set it before building the splash, then assert the value that agreeing or a denied
 * permission leaves in it. Whether MainActivity's tab fragments have loaded is read by reflection
 * in loaded. Whether a later start showed a dialog is judged by identity: if ShadowDialog's latest
 * dialog is the same object, nothing new was shown.
 */
package com.elviza.duilian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elviza.duilian.activity.MainActivity;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.base.BaseSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Tab labels in navigation order; index i is also the pager page that loaded(main, i)
     * inspects.
     */
    private static final String[] TABS = {"对联大全", "对联故事", "祝福语", "我的"};

    /**
     * First start: agree, the permission is allowed, SplashActivity1 tries both ad networks (no ad) and goes on to
     * MainActivity with its lazy tabs and exit dialog; a later start asks nothing and tries the ads in SplashActivity.
     */
    @Test
    public void firstStartAgreeToMainThenLaterStart() throws Exception {
        BaseSplashActivity.isApplyQuanXian = false;
        // Granted ahead of time, so the splash goes on without the permission request that
        // refusedPermissionReachesMainWithoutAds has to answer itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = Ui.dialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(BaseSplashActivity.isApplyQuanXian);
        // Agreeing finishes the splash after it starts SplashActivity1, which Ui.next builds from
        // the recorded intent.
        assertTrue(splash.isFinishing());
        SplashActivity1 ad = Ui.next(splash);
        // the ads were tried
        assertEquals(View.VISIBLE, ad.findViewById(R.id.skip_view).getVisibility());
        MainActivity main = Ui.next(ad);
        assertTrue(ad.isFinishing());

        // The labels sit in the navigation bar's second child; Ui.find searches that subtree for a
        // shown TextView with the exact text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        assertNotNull(Ui.find(tabs, TABS[0]));
        // Only the first page has lazy-loaded at start; pages 1 to 3 must load only when their tab
        // is tapped.
        assertTrue(loaded(main, 0));
        for (int i = 1; i < 4; i++) {
            assertFalse(TABS[i], loaded(main, i));
            // its tab takes the tap
            ((View) Ui.find(tabs, TABS[i]).getParent()).performClick();
            // The page switch and lazy load are posted to the paused main looper, so they run only
            // when it is idled.
            Ui.idle();
            assertTrue(TABS[i], loaded(main, i));
        }

        // The first back press opens the exit dialog; about_us closes it and keeps MainActivity
        // alive.
        main.onBackPressed();
        Ui.idle();
        Dialog exit = Ui.dialog();
        exit.findViewById(R.id.about_us).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Ui.idle();
        // A second back press must build a new dialog; its close_button is the one that finishes
        // MainActivity.
        assertNotSame(exit, Ui.dialog());
        Ui.dialog().findViewById(R.id.close_button).performClick();
        assertTrue(main.isFinishing());

        // Kept so the later start can be shown to open no privacy dialog: the latest dialog stays
        // this same object.
        Dialog last = Ui.dialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a later start the ads are tried in SplashActivity itself, and the next activity is
        // MainActivity directly, not SplashActivity1.
        assertEquals(View.VISIBLE, again.findViewById(R.id.skip_view).getVisibility());
        Ui.idle();
        assertSame(last, Ui.dialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Refusing leaves the app and stores nothing, so the next start asks again. */
    @Test
    public void refusingLeavesAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // btn_exit is the refusal; the splash finishes and no activity is started.
        Ui.dialog().findViewById(R.id.btn_exit).performClick();
        Ui.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog first = Ui.dialog();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Refusing stored nothing, so a fresh SplashActivity shows a new privacy dialog.
        assertNotSame(first, Ui.dialog());
        assertTrue(Ui.dialog().isShowing());
    }

    /** A user who refuses the permission goes on to MainActivity with no ad tried. */
    @Test
    public void refusedPermissionReachesMainWithoutAds() {
        // Nothing is granted here, so agreeing leads to a READ_PHONE_STATE request.
        BaseSplashActivity.isApplyQuanXian = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.dialog().findViewById(R.id.btn_enter).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // the splash goes on only once the answer is in
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // getNextStartedActivity takes intents off a queue, so null here shows nothing else was
        // started before the answer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The test delivers the denial itself, reusing the request code the shadow recorded.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Ui.idle();
        assertFalse(BaseSplashActivity.isApplyQuanXian);
        SplashActivity1 ad = Ui.next(splash);
        // GONE means no ad was tried; SplashActivity1 still starts MainActivity.
        assertEquals(View.GONE, ad.findViewById(R.id.skip_view).getVisibility());
        assertTrue(Ui.next(ad) instanceof MainActivity);
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page
     * selects the fragment at that position. With no fragment under the tag, getBoolean gets null
     * and throws NullPointerException instead of returning false.
     */
    private static boolean loaded(MainActivity main, int page) throws Exception {
        Fragment f = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.navigation_pager + ":" + page);
        Field field = BaseFragment.class.getDeclaredField("isLazyLoaded");
        field.setAccessible(true);
        return field.getBoolean(f);
    }
}
