/*
 * Builds MainActivity directly, skipping the splash, and walks from the home tab's 对联大全 entry into
 * category pages. open taps that entry, follows to the category page, taps a category and confirms
 * the dialog, then returns the category page so the test can follow whatever it started. rows
 * reads rc_view's adapter count, and Ui.waitFor polls it because rows arrive after background
 * work.
 */
package com.elviza.duilian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.galtefen.basemoudle.base.BaseSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 首页 → 对联大全 → a category → its couplets; 对联故事/知识 and 行业对联 from the same page. */
@RunWith(RobolectricTestRunner.class)
public class DuiLianDaquanListActivityTest {
    MainActivity main;

    @Before
    public void setUp() {
        // The static flag is set before MainActivity is built.
        BaseSplashActivity.isApplyQuanXian = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
    }

    /** Opens 对联大全 from the home tab, taps the category and confirms. */
    private Activity open(String category) {
        Ui.click(main.getWindow().getDecorView(), "对联大全");
        Activity types = Ui.next(main);
        Ui.click(types.getWindow().getDecorView(), category);
        Ui.confirm();
        return types;
    }

    static int rows(Activity list) {
        RecyclerView rc = list.findViewById(R.id.rc_view);
        return rc.getAdapter().getItemCount();
    }

    @Test
    public void groupedCategoryListsItsCouplets() {
        // Four rows under 结婚对联; the type picker narrows them and item 0 brings all four back.
        DuiLianDaquanListActivity list = Ui.next(open("结婚对联"));
        Ui.waitFor(() -> rows(list) == 4);
        assertEquals("结婚对联", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(Ui.find(list.getWindow().getDecorView(), "花烛笑迎比翼鸟"));

        Ui.click(list.getWindow().getDecorView(), "请选择类型");
        AlertDialog picker = (AlertDialog) Ui.dialog();
        // Item 2 of the picker leaves two rows and renames the title to 大门对.
        shadowOf(picker).clickOnItem(2);
        Ui.idle();
        assertEquals(2, rows(list));
        assertEquals("大门对", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(Ui.find(list.getWindow().getDecorView(), "千里姻缘一线牵"));

        Ui.click(list.getWindow().getDecorView(), "请选择类型");
        shadowOf((AlertDialog) Ui.dialog()).clickOnItem(0);
        Ui.idle();
        assertEquals(4, rows(list));
    }

    @Test
    public void storiesAndIndustry() {
        Activity types = open("对联知识");
        // This category starts no list: it finishes the category page and moves MainActivity to
        // tab 1 and its inner pager to page 1.
        assertTrue(types.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.navigation_pager)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        Activity hangye = Ui.next(open("行业对联"));
        // Rows take the tap on the label's parent view; the list opened for 农业对联 holds three rows.
        tapRow(hangye, "农业对联");
        DuiLianDaquanListActivity list = Ui.next(hangye);
        Ui.waitFor(() -> rows(list) == 3);
        assertEquals("农业对联", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        tapRow(hangye, "渔业对联");
        assertNotNull(Ui.next(hangye));

        // A locked row shows a VIP toast and starts nothing.
        tapRow(hangye, "林业对联");
        assertEquals("开通VIP才可查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hangye).getNextStartedActivity());
    }

    private static void tapRow(Activity activity, String text) {
        ((View) Ui.find(activity.getWindow().getDecorView(), text).getParent()).performClick();
        Ui.idle();
    }
}
