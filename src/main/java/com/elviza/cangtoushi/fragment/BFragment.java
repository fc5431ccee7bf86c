package com.elviza.cangtoushi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base for fragments that build their view from getLayoutId and fill it through onLazyLoad.
 */
public abstract class BFragment extends Fragment {
    public Context mContext;
    /**
     * 是否已经懒加载过
     */
    protected boolean isLazyLoaded = false;

    /**
     * fragment是否已经初始化完成,可进行懒加载
     */
    private boolean isPrepared = false;

    /**
     * Forwards to onLazyLoad once the view is built. It runs after each view creation and each time
     * the page becomes visible, so onLazyLoad must be safe to run repeatedly.
     */
    private void lazyLoad() {
        if (isPrepared) onLazyLoad();
    }

    protected abstract void onLazyLoad();

    protected void onLazyLoadFinish() {
    }

    public void initViews() {
    }

    public void onPageVisible() {
    }

    public void onPageInVisible() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses and set only here.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound, arguments are read and initViews runs before the first
        // onLazyLoad, so that load can use all of them.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViewId(view);
        initBindViewId(view);
        initParmers(getArguments());
        initViews();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, so onPageVisible may run while no views are bound
        // and no arguments have been read; lazyLoad waits for them.
        if (isVisibleToUser) {
            onPageVisible();
            lazyLoad();
        } else {
            onPageInVisible();
        }
    }

    /**
     * 绑定fragment的布局
     *
     * @return 布局的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     *
     * @param rootView
     */
    protected abstract void bindViewId(View rootView);

    protected void initBindViewId(View rootView) {
    }

    /**
     * 初始化参数：从上个界面传递过来的参数
     *
     * @param arguments
     */
    public abstract void initParmers(Bundle arguments);


    protected void stopLoad() {

    }

    /**
     * 当开始首次请求数据时进行加载中的控件显示
     */
    protected void showFirstLoading() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //恢复成默认值,以便于重新初始化
        isLazyLoaded = false;
        isPrepared = false;
    }


}
