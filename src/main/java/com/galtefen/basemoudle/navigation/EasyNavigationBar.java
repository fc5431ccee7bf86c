/*
 * Bottom navigation bar that stacks a ViewPager of fragments above a row of tabs. Callers set
 * titles, icons, fragments, the FragmentManager and swipe permission through chained setters, then
 * call build once. build creates one tab per title, attaches the adapter and highlights tab 0. Tab
 * taps and page changes both call showTab, which keeps the icons and title colours matched to the
 * current page. The icons and titles lists share tab indexes with the arrays and the fragment
 * list.
 */
package com.galtefen.basemoudle.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：上方 ViewPager 放各页 Fragment，下方一排图标加标题的 tab，点击切换页面，选中的 tab 显示选中图标。
 * 页面切换时 Fragment 收到 setUserVisibleHint，BaseFragment 据此懒加载。
 */
public class EasyNavigationBar extends LinearLayout {

    /**
     * The selected title is red and the others are grey; icons change through the two resource
     * arrays instead.
     */
    private static final int SELECT_COLOR = Color.parseColor("#C62F2F");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private boolean canScroll;

    private final Pager viewPager;
    private final LinearLayout tabLayout;
    /**
     * The icons and titles lists are indexed by tab position and are filled only in build.
     */
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new Pager(context);
        // The pager needs a view id because FragmentPagerAdapter tags its fragments with the
        // container id.
        viewPager.setId(R.id.navigation_pager);
        // Height 0 with weight 1 gives the pager all the height the tab row does not use.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 是否可以左右滑动切换页面
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /**
     * Requires every setter to have been called first. The icon arrays and the fragment list need
     * at least as many entries as titleItems, or showTab and paging go out of range. Calling build
     * twice adds a second set of tabs and listeners.
     */
    public EasyNavigationBar build() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titleItems.length; i++) {
            // A final copy of i is captured by the click listener, so each tab selects its own
            // index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // Sizes are given in dp and converted to pixels: at density 3, the 5 dp padding is 15
            // px and the 24 dp icon is 72 px.
            tab.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(12);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            icons.add(icon);
            titles.add(title);
        }
        // 旧式适配器：当前页收到 setUserVisibleHint(true)，其余页为 false
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // 各页一直保留，懒加载只在第一次显示时进行
        viewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size() - 1));
        // Swiping changes the page without a tab tap, so this listener keeps the highlighted tab
        // in step.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // Tab 0 is highlighted because the pager starts on page 0.
        showTab(0);
        return this;
    }

    public void selectTab(int position) {
        // The page changes without animation. showTab is called directly as well, because the page
        // listener is not called when the position is already current.
        viewPager.setCurrentItem(position, false);
        showTab(position);
    }

    private void showTab(int position) {
        // Every tab is reset in each call, so exactly one tab shows the selected icon and colour.
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? selectIconItems[i] : normalIconItems[i]);
            titles.get(i).setTextColor(selected ? SELECT_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * ViewPager that ignores touch swipes when canScroll is false. Page changes through selectTab
     * still work.
     */
    private class Pager extends ViewPager {
        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When canScroll is false the super call is skipped, so the pager never takes the
            // gesture and taps still reach the page content.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
