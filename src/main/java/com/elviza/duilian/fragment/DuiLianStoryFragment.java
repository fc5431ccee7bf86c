/*
 * Hosts two DuiLLianStoryFragment pages in a ViewPager under a two-segment tab bar: "from" 0 is
 * the first tab and 1 is the second. onLazyLoad creates both children, sets the adapter, and links
 * the tabs and the pager in both directions. Selecting a tab moves the pager, and swiping the
 * pager moves the tab highlight. onPageVisible passes the visibility event on to both children so
 * each one rebuilds its list.
 */
package com.elviza.duilian.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elviza.duilian.R;

import java.util.ArrayList;
import java.util.List;

public class DuiLianStoryFragment extends BaseFragment {

    SegmentTabLayout mTabLayout;
    ViewPager viewpager;
    /**
     * Titles are indexed by position and must have the same length and order as mFragments.
     */
    String[] mTitles = {"对联故事","对联知识"};
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * These references are kept so that onPageVisible can reach both children directly.
     */
    DuiLLianStoryFragment storyFragment;
    DuiLLianStoryFragment knowledgeFragment;

    @Override
    protected void bindView(View view) {
        mTabLayout = view.findViewById(R.id.mTabLayout);
        viewpager = view.findViewById(R.id.viewpager);

    }

    @Override
    public void initParmers(Bundle arguments) {

    }

    @Override
    protected void onLazyLoad() {
        mFragments.add(storyFragment=DuiLLianStoryFragment.newInstance(0));
        mFragments.add(knowledgeFragment=DuiLLianStoryFragment.newInstance(1));
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // A limit of 3 is more than the two pages, so both children stay attached while either one
        // is shown.
        viewpager.setOffscreenPageLimit(3);
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page, which is the from 0 list.
        viewpager.setCurrentItem(0);

    }

    /**
     * viewpager is assigned in bindView, and it has no adapter until onLazyLoad runs.
     */
    public void setSelect(int page){
        viewpager.setCurrentItem(page);
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Nothing is forwarded until onLazyLoad has created both children. Each child then applies
        // its own checks.
        if(viewpager!=null&&storyFragment!=null&&knowledgeFragment!=null){
            storyFragment.onPageVisible();
            knowledgeFragment.onPageVisible();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duilian_story;
    }


    /**
     * Serves the two fragments created in onLazyLoad instead of building new ones, so getCount and
     * getItem both read mFragments.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
