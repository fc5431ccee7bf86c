/*
 * Hosts two pages, a JieRiListFragment and a ZhuFuListFragment, in a ViewPager with a
 * SegmentTabLayout above it. Both page fragments are built in onLazyLoad. The pager and the tab
 * bar are kept in step by a listener on each side: picking a tab moves the pager, and swiping the
 * pager selects the matching tab.
 */
package com.elviza.zhufuyu;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ZhuFuYuFragment extends BaseFragment {

    SegmentTabLayout mTabLayout;
    ViewPager viewpager;

    /**
     * The titles match mFragments by index, so the two lists must keep the same order and length.
     */
    String[] mTitles = {"节日", "祝福"};
    /**
     * Filled in onLazyLoad before the adapter is set, because getCount and getItem read it.
     */
    private List<Fragment> mFragments  = new ArrayList<>();

    @Override
    protected void bindView(View view) {
        mTabLayout = view.findViewById(R.id.mTabLayout);
        viewpager = view.findViewById(R.id.viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhufu;
    }

    @Override
    protected void onLazyLoad() {
        mFragments.add(new JieRiListFragment());
        mFragments.add(new ZhuFuListFragment());
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // There are only two pages, so a limit of 3 keeps both page fragments attached while the
        // user switches between them.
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

                // Without this, swiping would change the page but leave the tab bar highlighting
                // the old tab.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first tab.
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initParmers(Bundle arguments) {

    }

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

            // Returns the instances built in onLazyLoad instead of making new ones, so each page
            // keeps its own fields.
            return mFragments.get(position);
        }
    }
}
