package com.elviza.duilian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elviza.duilian.activity.MainActivity;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.CoupletServer;
import stubs.WxPayServer;

/**
 * The README's start command: the app under Robolectric from SplashActivity as a new user starts it.
 * It agrees to the privacy dialog, allows the permission, passes the splash ad of SplashActivity1, lands on
 * MainActivity and visits its four tabs, printing the
 * visible text of each screen and writing a screenshot of each to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        CoupletServer couplet = new CoupletServer();
        WxPayServer pay = new WxPayServer();
        SPUtil.put("COUPLET_SERVER", couplet.start());
        SPUtil.put("WX_PAY_SERVER", pay.start());

        // the user allows the permission that the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-splash", splash, privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.btn_enter).performClick();

        // SplashActivity1: the splash ad (the ad stand-ins have none), then MainActivity
        Activity ad = Robolectric.buildActivity(SplashActivity1.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        show("2-splash-ad", ad, ad.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(ad).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        for (int tab = 0; tab < 4; tab++) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            show((tab + 3) + "-main-tab" + tab, main, main.getWindow().getDecorView());
        }
        couplet.stop();
        pay.stop();
    }

    private void show(String name, Activity activity, View root) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
