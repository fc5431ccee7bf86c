/*
 * Drives the couplet games from MainActivity's home view under Robolectric and judges them by
 * level overlays, toasts, dialog text and on-screen text. Each test starts from a MainActivity
 * built afresh in setUp. The helpers find a level row by adapter position and count a row as
 * locked when its view_mengban overlay is visible. The two game tests finish the game, then call
 * onResume on the list by hand before they check its locks again. levelUnlockRule seeds the saved
 * set of passed 上联 before it opens a list, and tilesHoldMissingCharacters builds
 * DuiLianCaiActivity directly with a "position" extra for ten levels.
 */
package com.elviza.duilian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.galtefen.basemoudle.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** From the home tab: a level of 对联配对 and of 对连疯狂猜, an e-book; the level unlock rule and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class DuiLianGameTest {
    /**
     * Home activity for the current test, rebuilt in setUp, so no test sees another's activity
     * state; every navigation starts from its window.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Robolectric's setup() moves the activity through create, start, resume and visible, so
        // its views are laid out before any click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
    }

    private View home() {
        return main.getWindow().getDecorView();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has no bound holder, so this
     * throws for rows off screen; callers only use positions 0 to 4.
     */
    private static View level(DuiLianGameLeaveActivity list, int level) {
        return ((RecyclerView) list.findViewById(R.id.rc_view)).findViewHolderForAdapterPosition(level).itemView;
    }

    /**
     * Only VISIBLE counts as locked; an overlay that is INVISIBLE or GONE reads as unlocked.
     */
    private static boolean locked(DuiLianGameLeaveActivity list, int level) {
        return level(list, level).findViewById(R.id.view_mengban).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Head text of the dialog; the same view carries both the answer result and the hint's 下联.
     */
    private static String dialogText() {
        return ((TextView) Ui.dialog().findViewById(R.id.change_result_head)).getText().toString();
    }

    @Test
    public void peiDuiLevel() {
        Ui.click(home(), "对联配对");
        DuiLianGameLeaveActivity list = Ui.next(main);
        assertEquals("对联配对", text(list, R.id.tv_title));
        // On a fresh install only level 1 is open; level 2 is locked and tapping it gives the
        // toast below.
        assertTrue(!locked(list, 0) && locked(list, 1));
        level(list, 1).performClick();
        assertEquals("请先通过上一题", ShadowToast.getTextOfLatestToast());

        level(list, 0).performClick();
        DuiLianPeiDuiActivity game = Ui.next(list);
        assertEquals("天增岁月人增寿", text(game, R.id.shanglian));
        RecyclerView options = game.findViewById(R.id.rc_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData();
        // The game offers between two and four candidate 下联 for each 上联.
        assertTrue(data.size() >= 2 && data.size() <= 4);
        // the options are shuffled: scroll the answer's row into view and lay it out, then tap it
        int answer = data.indexOf("春满乾坤福满门");
        options.scrollToPosition(answer);
        // Measuring with EXACTLY specs at the current size and then laying out at the current
        // bounds forces a layout pass, so the row scrolled to gets a bound holder before it is
        // looked up.
        options.measure(View.MeasureSpec.makeMeasureSpec(options.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(options.getHeight(), View.MeasureSpec.EXACTLY));
        options.layout(options.getLeft(), options.getTop(), options.getRight(), options.getBottom());
        options.findViewHolderForAdapterPosition(answer).itemView.performClick();
        Ui.idle();
        assertEquals("恭喜您，答对了!", dialogText());
        // Confirming the result dialog moves on to the next 上联.
        Ui.confirm();
        assertEquals("爆竹声中辞旧岁", text(game, R.id.shanglian));
        // The hint goes through a confirmation first; only after it does the dialog show the 下联 of
        // the current 上联.
        game.findViewById(R.id.rl_tixing).performClick();
        Ui.confirm();
        assertEquals("梅花香里报新春", dialogText());

        game.finish();
        // The list is resumed by hand after the game finishes; after that one correct answer level
        // 2 is open and level 3 still locked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Ui.idle();
        assertTrue(!locked(list, 1) && locked(list, 2));
    }

    @Test
    public void caiLevel() {
        Ui.click(home(), "对连疯狂猜");
        DuiLianGameLeaveActivity list = Ui.next(main);
        assertEquals("对连疯狂猜", text(list, R.id.tv_title));
        level(list, 0).performClick();
        DuiLianCaiActivity game = Ui.next(list);
        // tv_hengpi starts with two characters; correct tiles are appended to it.
        assertEquals("四季", text(game, R.id.tv_hengpi));
        RecyclerView tiles = game.findViewById(R.id.rc_view);
        Ui.click(tiles, "春");
        // A wrong first tile leaves the text as it was.
        assertEquals("四季", text(game, R.id.tv_hengpi));
        Ui.click(tiles, "长");
        Ui.click(tiles, "春");
        // Once the last missing character is placed, the full text shows and the result dialog
        // appears at once.
        assertEquals("四季长春", text(game, R.id.tv_hengpi));
        assertEquals("恭喜您，答对了!", dialogText());
        Ui.confirm();
        assertEquals("辞旧", text(game, R.id.tv_hengpi));
        game.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Ui.idle();
        assertTrue(!locked(list, 1) && locked(list, 2));
    }

    /**
     * The one-element array is an out parameter that hands the controller back so the caller can
     * tear the activity down. Robolectric records a started intent without launching it, so the
     * intent is taken from main and built by hand.
     */
    private LoadPdfActivity openBook(ActivityController<?>[] controller) {
        Ui.click(home(), "实用对联三千副");
        Ui.confirm();
        ActivityController<LoadPdfActivity> c = Robolectric.buildActivity(LoadPdfActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller[0] = c;
        return c.get();
    }

    @Test
    public void book() {
        // the storage permission is not granted yet: the book, an asset, opens while it is asked for
        Ui.click(home(), "电子书");
        ActivityController<?>[] c = new ActivityController<?>[1];
        LoadPdfActivity pdf = openBook(c);
        // pageTv1 reads "0/" on the first page.
        assertEquals("4", text(pdf, R.id.pageTv));
        assertEquals("0/", text(pdf, R.id.pageTv1));
        View view = pdf.findViewById(R.id.pdfView);
        long t = SystemClock.uptimeMillis();
        // A leftward swipe from x 250 to x 50 within 100 ms turns one page, giving "1/".
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals("1/", text(pdf, R.id.pageTv1));
        // After the first instance is destroyed, a new one opens on "1/", so the page reached
        // outlives the activity.
        c[0].pause().stop().destroy();
        assertEquals("1/", text(openBook(c), R.id.pageTv1));
    }

    @Test
    public void levelUnlockRule() {
        SPUtil.saveSetString(DuiLianGameLeaveActivity.PIPEI_PASS_SHANG_LIAN, new HashSet<>(Collections.singleton("一帆风顺年年好")));
        Ui.click(home(), "对联配对");
        DuiLianGameLeaveActivity list = Ui.next(main);
        // Expected locks for levels 1 to 5. The one saved 上联 opens levels 3 and 4 while level 2
        // stays locked, so a level can open even when the level before it is locked.
        boolean[] expected = {false, true, false, false, true};
        for (int level = 0; level < expected.length; level++) {
            assertEquals("level " + (level + 1), expected[level], locked(list, level));
        }
        Ui.click(home(), "对连疯狂猜");
        list = Ui.next(main);
        // The same saved set does not open levels 3 and 4 of 对连疯狂猜; the two games keep separate
        // progress.
        assertTrue(!locked(list, 0) && locked(list, 2) && locked(list, 3));
    }

    @Test
    public void tilesHoldMissingCharacters() {
        for (int level = 0; level < 10; level++) {
            // The "position" extra picks the level, 0 to 9 here.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiLianCaiActivity.class).putExtra("position", level);
            DuiLianCaiActivity game = Robolectric.buildActivity(DuiLianCaiActivity.class, intent).setup().get();
            RecyclerView tiles = game.findViewById(R.id.rc_view);
            List<String> words = new ArrayList<>();
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                words.add(((TextView) tiles.findViewHolderForAdapterPosition(i).itemView).getText().toString());
            }
            // Every level offers exactly 12 tiles.
            assertEquals(12, words.size());
            String third = game.nowDuiLian.getThird();
            // getThird holds the full 横批. Each character after the first two must be among the
            // tiles, and remove takes out one copy per character, so a repeated character needs as
            // many tiles; for "四季长春" that is 长 and 春, once each.
            for (char missing : third.substring(2).toCharArray()) {
                assertTrue(third + " " + words, words.remove(String.valueOf(missing)));
            }
        }
    }
}
