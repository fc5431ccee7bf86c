/*
 * Tests the 对联故事 tab, which is tab 1 of MainActivity's EasyNavigationBar. setUp selects that tab
 * and takes the DuiLianStoryFragment from the fragment manager; the tests then read its pager, tab
 * layout and the fields of its two page fragments. Without VIP each page lists 3 rows under an
 * rl_mengban overlay; once a VIP user is stored and the tab is chosen again, there are 5 rows and
 * no overlay. Each adapter item is a list of DuiLianStoryBean sharing one getTitle2, and tapping
 * it opens DuiLianStoryDetailActivity with one paragraph per bean.
 */
package com.elviza.duilian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.DuiLianStoryDetailActivity;
import com.elviza.duilian.activity.MainActivity;
import com.elviza.duilian.bean.DuiLianStoryBean;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.SPUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** MainActivity's 对联故事 tab: its two pages, a group's detail; the grouping and the row limit by VIP state. */
@RunWith(RobolectricTestRunner.class)
public class DuiLianStoryFragmentTest {
    private MainActivity main;
    private EasyNavigationBar bar;
    /**
     * Stays null if the fragment manager holds no DuiLianStoryFragment, and the tests then fail
     * with a NullPointerException.
     */
    private DuiLianStoryFragment story;

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = main.findViewById(R.id.navigationBar);
        bar.selectTab(1);
        Ui.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DuiLianStoryFragment) story = (DuiLianStoryFragment) f;
        }
    }

    /**
     * Sends DOWN, four MOVE events at even steps 10 ms apart, then UP at 50 ms, all at y 100; from
     * 50 to 300 the moves land at x 112.5, 175, 237.5 and 300.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
        Ui.idle();
    }

    @Test
    public void storyAndKnowledge() {
        ViewPager pager = story.viewpager;
        RecyclerView stories = story.storyFragment.rc_view;
        RecyclerView knowledge = story.knowledgeFragment.rc_view;
        assertEquals(3, stories.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, story.storyFragment.rl_mengban.getVisibility());

        // Tapping the second tab moves the pager to page 1, and that page also shows 3 rows behind
        // its overlay.
        Ui.click(story.mTabLayout, "对联知识");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, knowledge.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, story.knowledgeFragment.rl_mengban.getVisibility());
        // Swiping right goes back to page 0 and swiping left returns to page 1; each time the tab
        // selection follows the pager.
        swipe(pager, 50, 300);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(story.mTabLayout.getChildAt(0).isSelected());
        swipe(pager, 300, 50);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(story.mTabLayout.getChildAt(1).isSelected());

        // Each adapter item is one group, a list of beans, hence the unchecked cast.
        List<DuiLianStoryBean> group = (List<DuiLianStoryBean>) ((BaseQuickAdapter<?, ?>) knowledge.getAdapter()).getData().get(0);
        String title = group.get(0).getTitle2();
        // The list has not been scrolled, so child 0 is the row of group 0.
        knowledge.getChildAt(0).performClick();
        Ui.idle();
        DuiLianStoryDetailActivity detail = Ui.next(main);
        assertEquals(title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView paragraphs = detail.findViewById(R.id.rc_view);
        // The detail shows one paragraph per bean in the group; this compares child views, so
        // every paragraph must be laid out at once.
        assertEquals(group.size(), paragraphs.getChildCount());
        for (DuiLianStoryBean bean : group) {
            assertNotNull(Ui.find(paragraphs, bean.getData1()));
        }
        detail.findViewById(R.id.back_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void groupsAndVipLimit() {
        UserInfo vip = new UserInfo();
        vip.setUserId("u1");
        vip.setVip(true);
        // A due time 30 days ahead keeps the user inside the VIP period.
        vip.setDueTime(new SimpleDateFormat(DateUtils.DUE_FORMAT).format(new Date(System.currentTimeMillis() + 86400000L * 30)));
        SPUtil.put("USER_INFO", new Gson().toJson(vip));
        // The tab is left and chosen again after the VIP user is stored; after that the overlay is
        // GONE.
        bar.selectTab(0);
        bar.selectTab(1);
        Ui.idle();
        assertEquals(View.GONE, story.storyFragment.rl_mengban.getVisibility());
        Map<String, Integer> sizes = new LinkedHashMap<>();
        // Within every group each bean shares the first bean's title and has nonempty data1.
        for (List<DuiLianStoryBean> group : story.storyFragment.list) {
            for (DuiLianStoryBean bean : group) {
                assertEquals(group.get(0).getTitle2(), bean.getTitle2());
                assertFalse(TextUtils.isEmpty(bean.getData1()));
            }
            sizes.put(group.get(0).getTitle2(), group.size());
        }
        // A VIP sees 5 rows, against 3 without VIP.
        assertEquals(5, story.storyFragment.rc_view.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(3), sizes.get("孟昶题桃符"));
        assertEquals(Integer.valueOf(3), sizes.get("解缙门前竹"));
        // With five rows, five distinct map keys mean no two groups share a title, since put would
        // overwrite a repeated key.
        assertEquals(5, sizes.size());
    }
}
