package com.elviza.duilian.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: subclasses supply the layout, view binding and argument handling, and onLazyLoad
 * runs when the view is built and whenever the page becomes visible once it is built.
 */
public abstract class BFragment extends Fragment {

    /**
     * 当前fragment中fragmentActivity对象
     */
    public Context mContext;

    /***************
     * 懒加载变量
     *****************/
    //是否加载过
    protected boolean isLazyLoaded = false;

    //布局是否准备完成
    private boolean isPrepared = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
            mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        //初始化数据
        bindViewId(view);
        initBindViewId(view);
        // getArguments() is null when no arguments were set, so initParmers must accept null.
        initParmers(getArguments());
        initViews();
        //处理懒加载
        isPrepared = true;
        lazyLoad();
        return view;
    }


    /**
     * 获取Fragment布局
     * @return
     */
    protected abstract int getLayoutId();

    protected void initBindViewId(View view){}

    protected abstract void bindViewId(View view);

    public abstract void initParmers(Bundle parms);

    public void initViews(){}



    /**********
     * 懒加载
     **************/

    /**
     * 可见性变化时回调方法
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView; lazyLoad waits for the bound views.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //相当于onResume
            onPageVisible();
            lazyLoad();
        } else {
            //相当于onPause
            onPageInVisible();
        }
    }

    /**
     * 当用户可见时的调用方法
     */
    public void onPageVisible() {
        //自己在业务实现
    }

    /**
     * 当用户不可见时调用方法
     */
    public void onPageInVisible() {
        //自己在业务实现
    }

    /**
     * 懒加载逻辑处理
     */
    private void lazyLoad() {
        if (isPrepared) onLazyLoad();
    }

    /**
     * 子Fragment 添加这个逻辑，来完成加载每个fragment 数据
     */
    protected abstract void onLazyLoad();

    /**
     * 'loading'-阻塞加载
     */
    protected void showFirstLoading() {

    }

    /**
     * 停止加载, 取消掉加载中状态
     */
    protected void stopLoad() {

    }

    /**
     * 懒加载完成回调
     */
    protected void onLazyLoadFinish() {
    }
}
