/*
 * Base fragment that inflates a subclass layout, runs setup hooks in a fixed order, and runs a
 * one-time lazy load once the view exists and the page is marked visible to the user. Both
 * onCreateView and setUserVisibleHint lead into lazyLoad, because the visibility hint may arrive
 * before or after the view is built. It also reports resume and pause to the Umeng analytics
 * agent.
 */
package com.galtefen.basemoudle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment{

    public Context mContext;

    protected boolean isLazyLoaded = false;
    private boolean isPrepared = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        initBindViewId(view);
        initParmers(getArguments());
        initViews();
        // isPrepared is set only after all setup hooks have run, so a visibility hint that arrives
        // earlier cannot trigger onLazyLoad on an unbuilt view.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Called when the fragment's visibility to the user changes
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPageVisible();
            lazyLoad();
        } else {
            onPageInVisible();
        }
    }

    private void lazyLoad() {
        // Runs onLazyLoad at most once per view; later visible hints reach the isLazyLoaded branch
        // and call stopLoad instead.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            showFirstLoading();
            onLazyLoad();
            isLazyLoaded = true;
            onLazyLoadFinish();
        } else if (isLazyLoaded) {
            stopLoad();
        }
    }

    //end 处理懒加载
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets a recreated view load again when it next becomes visible.
        isLazyLoaded = false;
        isPrepared = false;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View view);

    protected void initBindViewId(View view) {
    }

    protected void stopLoad() {
    }

    public void onPageVisible() {
    }

    public void onPageInVisible() {
    }

    public abstract void initParmers(Bundle parms);

    public void initViews() {
    }

    /**
     * Called after the first lazy load has run
     */
    protected void onLazyLoadFinish() {
    }

    /**
     * Lazy loading when page visible to user first time
     */
    protected abstract void onLazyLoad();

    /**
     * show first loading page
     */
    protected void showFirstLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mContext was saved in onAttach, which runs before onResume.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
