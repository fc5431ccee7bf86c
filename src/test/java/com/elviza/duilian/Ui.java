package com.elviza.duilian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elviza.duilian.activity.MainActivity;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.rxbus.RxBus;

import io.reactivex.subjects.PublishSubject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: starting the app, idling the main thread, waiting for background work, tapping by text,
 * answering the app's confirm dialogs, following started activities and finding saved users.
 */
public final class Ui {
    private Ui() {
    }

    /** Starts the app as a new user who agrees and allows the permission: SplashActivity, SplashActivity1, MainActivity. */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog().findViewById(R.id.btn_enter).performClick();
        Activity ad = next(splash);
        return next(ad);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main thread until done holds, for work that background threads post back. Timed on the
     * wall clock: the paused main looper's clock stands still.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the confirm button of the latest UtilDialog warning dialog. */
    public static void confirm() {
        dialog().findViewById(R.id.close_button).performClick();
        idle();
    }

    /** Starts, up to resumed, the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives RxBus a new subject: the subscribers of earlier tests' activities hear no more posts. */
    public static void newBus() {
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getDefault(), PublishSubject.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The users that a Bmob query by userId finds. */
    public static List<UserInfo> users(String userId) {
        final List<UserInfo> found = new ArrayList<>();
        new BmobQuery<UserInfo>().addWhereEqualTo("userId", userId).findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }
}
