/*
 * Exercises the greetings screens reached from MainActivity: the category lists, each message's
 * copy, send, favourite and card actions, the card editor's VIP gates and background choices, and
 * the saved list. Native graphics mode makes drawing an ImageView into a Bitmap yield real pixels,
 * which centre() and color() compare. favouriteToggles and categoryWithoutMessages open
 * ZhuFuYuListActivity directly with an "id" and a "title" extra; id 2 is the 春节 category and 999
 * one with no messages.
 */
package com.elviza.zhufuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.MainActivity;
import com.elviza.zhufuyu.DButil.SQLdm;
import com.elviza.zhufuyu.bean.ZhuFuDBBean;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhuFuYuTest {

    @Before
    public void setUp() {
        // With this flag false the ad managers ask no network, as AdSkipTest checks, so no ad work
        // is left queued during the flows.
        BaseSplashActivity.isApplyQuanXian = false;
    }

    @Test
    public void greetingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EasyNavigationBar bar = main.findViewById(com.elviza.duilian.R.id.navigationBar);
        // Tab 3 holds the saved-greetings row; nothing is saved yet, so clicking it only shows a
        // toast.
        bar.selectTab(3);
        Ui.idle();
        main.findViewById(R.id.video_shoucang).performClick();
        assertEquals("您还没有收藏哦！", ShadowToast.getTextOfLatestToast());

        bar.selectTab(2);
        Ui.idle();
        View root = main.getWindow().getDecorView();
        Ui.click(root, "祝福");
        // row() climbs from the label to its list item, because the click listener sits on the
        // item, not on the text.
        row(root, "生日").performClick();
        ZhuFuYuListActivity wishes = Ui.next(main);
        assertEquals("生日", ((TextView) wishes.findViewById(R.id.title)).getText().toString());
        Ui.click(root, "节日");
        // The 节日 section shows each festival's lunar date next to it, here 农历正月初一 for 春节.
        assertTrue(Ui.find(root, "农历正月初一") != null);
        row(root, "春节").performClick();
        ZhuFuYuListActivity list = Ui.next(main);
        assertEquals("春节", ((TextView) list.findViewById(R.id.title)).getText().toString());
        View first = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        String msg = ((TextView) first.findViewById(R.id.tv_text)).getText().toString();
        // The list shows category 2 in the order SQLdm returns it, so its first row must match
        // firstMessage(2).
        assertEquals(firstMessage(2), msg);

        first.findViewById(R.id.copy).performClick();
        Ui.confirm();
        ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(msg, clip.getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.send).performClick();
        Ui.confirm();
        // Sending wraps an ACTION_SEND intent in a chooser, so the message is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(msg, send.getStringExtra(Intent.EXTRA_TEXT));
        first.findViewById(R.id.shoucang).performClick();
        Ui.idle();
        assertIcon(list, R.drawable.ic_shoucang_red);

        // Fetched again rather than reused, in case favouriting rebound row 0 to a new view.
        first = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        first.findViewById(R.id.heka).performClick();
        MakeHeKaActivity heka = Ui.next(list);
        TextView et = heka.findViewById(R.id.et_msg);
        assertEquals(msg, et.getText().toString());
        TextView date = heka.findViewById(R.id.tv_date);
        // The card's date defaults to today, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        ImageView bg = heka.findViewById(R.id.iv_res);
        Ui.waitFor(() -> bg.getDrawable() != null);
        // The check compares pixel (1,1) of the decoded resource with the view's centre pixel, so
        // it holds only where those two points share a colour, as in a single-colour image.
        assertEquals(color(heka, R.drawable.fotor_1), centre(bg));
        // the card shows against the page, and its message is readable on it
        View page = ((ViewGroup) heka.findViewById(android.R.id.content)).getChildAt(0);
        assertNotEquals(((ColorDrawable) page.getBackground()).getColor(), centre(bg));
        // 4.5:1 is the usual minimum contrast for body text; contrast() uses the same luminance
        // formula.
        assertTrue(contrast(et.getCurrentTextColor(), centre(bg)) >= 4.5);
        // Without VIP the message cannot take focus; clicking it or the date only shows a toast.
        assertFalse(et.isFocusable());
        et.performClick();
        assertEquals("开通VIP才可编辑内容", ShadowToast.getTextOfLatestToast());
        date.performClick();
        assertEquals("开通VIP才可修改时间", ShadowToast.getTextOfLatestToast());

        heka.findViewById(R.id.iv_setting).performClick();
        Ui.idle();
        ((AlertDialog) Ui.dialog()).getListView().performItemClick(null, 0, 0);
        Ui.idle();
        // Item 0 of the settings dialog starts the picture picker.
        assertTrue(shadowOf(heka).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));
        // a closed editor hears no more presets: loading one into it would crash the app
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here instead of reaching the default
        // handler, so the check below can count them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A second editor is opened and destroyed; choosing a preset later must reach only the
        // live editor, heka.
        Robolectric.buildActivity(MakeHeKaActivity.class).setup().pause().stop().destroy();
        heka.findViewById(R.id.iv_setting).performClick();
        Ui.idle();
        ((AlertDialog) Ui.dialog()).getListView().performItemClick(null, 1, 1);
        TuKuActivity tuku = Ui.next(heka);
        ((RecyclerView) tuku.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        assertTrue(tuku.isFinishing());
        Ui.waitFor(() -> centre(bg) == color(heka, R.drawable.fotor_3));
        // Reset before the assertion, so a failing check still restores the default handler for
        // later tests.
        RxJavaPlugins.reset();
        assertEquals(0, crashes.size());

        heka.findViewById(R.id.share_wechat).performClick();
        Ui.confirm();
        // This test installs no WeChat package, unlike MineFragmentTest, so sharing shows a toast
        // instead.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.video_shoucang).performClick();
        ZhuFuSaveActivity saved = Ui.next(main);
        assertTrue(Ui.find(saved.getWindow().getDecorView(), msg) != null);
    }

    @Test
    public void favouriteToggles() {
        Intent intent = new Intent().putExtra("id", 2).putExtra("title", "春节");
        ActivityController<ZhuFuYuListActivity> c = Robolectric.buildActivity(ZhuFuYuListActivity.class, intent).setup();
        for (int round = 0; round < 2; round++) {
            tapStar(c.get());
            assertEquals(1, LitePal.findAll(ZhuFuDBBean.class).size());
            assertIcon(c.get(), R.drawable.ic_shoucang_red);
            if (round == 1) {
                c = Robolectric.buildActivity(ZhuFuYuListActivity.class, intent).setup();
                assertIcon(c.get(), R.drawable.ic_shoucang_red);
            }
            tapStar(c.get());
            assertEquals(0, LitePal.findAll(ZhuFuDBBean.class).size());
            assertIcon(c.get(), R.drawable.ic_shoucang_huise_48);
        }
    }

    @Test
    public void categoryWithoutMessages() {
        // Category 999 has no messages; the list must stay empty and the title still comes from
        // the extra.
        Intent intent = new Intent().putExtra("id", 999).putExtra("title", "无");
        ZhuFuYuListActivity list = Robolectric.buildActivity(ZhuFuYuListActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("无", ((TextView) list.findViewById(R.id.title)).getText().toString());
    }

    private static String firstMessage(int id) {
        return SQLdm.geZhuFuDBBeanList(id).get(0).getMessage();
    }

    private static void tapStar(ZhuFuYuListActivity list) {
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.shoucang).performClick();
        Ui.idle();
    }

    private static void assertIcon(android.app.Activity list, int res) {
        View first = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        ImageView star = first.findViewById(R.id.iv_shoucang);
        // Compares the resource id the star's drawable was created from, not its pixels.
        assertEquals(res, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    /** The row (a RecyclerView item) that shows text. */
    private static View row(View root, String text) {
        View v = Ui.find(root, text);
        // Needs the text inside a RecyclerView item: otherwise the walk reaches a parent that is
        // not a View and the cast throws.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static int color(Context c, int res) {
        return BitmapFactory.decodeResource(c.getResources(), res).getPixel(1, 1);
    }

    /** The contrast ratio of two colours, 1 to 21. */
    private static double contrast(int a, int b) {
        // Adding 0.05 keeps the ratio finite for black; black against white gives 1.05 / 0.05 =
        // 21, identical colours give 1.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static int centre(ImageView iv) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
        iv.draw(new Canvas(b));
        return b.getPixel(iv.getWidth() / 2, iv.getHeight() / 2);
    }
}
