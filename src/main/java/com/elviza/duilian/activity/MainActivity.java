/*
 * Hosts the app's four tab screens and handles login, payment and VIP events around them. onCreate
 * builds the tab bar over the fragment list and subscribes to RxBus codes. A 10067 event starts
 * login through LoginTools, and a 10068 event carries the user profile into queryUser. queryUser
 * then saves a new UserInfo record or updates the one it finds, and both paths cache the user
 * under USER_INFO and post 10069. onResume checks a saved order code on a background thread, and
 * onDestroy disposes every subscription and ends the process unless the activity is only being
 * recreated.
 */
package com.elviza.duilian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.helper.GsonUtil;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.galtefen.basemoudle.adutil.manager.ChaPingManager;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.MyUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.galtefen.basemoudle.wxlogin.LoginTools;
import com.galtefen.basemoudle.wxlogin.WXUserInfoBean;
import com.galtefen.basemoudle.wxpayservice.WXserviceImpl;
import com.elviza.duilian.R;
import com.elviza.duilian.fragment.DuiLianStoryFragment;
import com.elviza.duilian.fragment.HomeFragment;
import com.elviza.duilian.fragment.MineFragment;
import com.elviza.zhufuyu.ZhuFuYuFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class MainActivity extends AppCompatActivity {
    EasyNavigationBar navigationBar;
    PromptDialog promptDialog;
    /**
     * The titles, both icon arrays and the fragments are matched by index, so adding or reordering
     * a tab means changing all four together.
     */
    private String[] tabText = {"对联大全", "对联故事", "祝福语", "我的"};
    //选中tab时的图标
    private int[] selectIcon = {R.drawable.icon_main_home, R.drawable.icon_main_duilian_story,
            R.drawable.icon_main_linliquan, R.drawable.icon_main_mine};
    //未选中tab时的图标
    private int[] normalIcon = {R.drawable.icon_main_home_no, R.drawable.icon_main_duilian_story_no,
            R.drawable.icon_main_linliquan_no, R.drawable.icon_main_mine_no};
    private List<Fragment> fragments;
    /**
     * Collects every RxBus subscription made in onCreate so onDestroy can dispose them in one call
     * and stop callbacks from reaching a destroyed activity.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
        // A configuration change such as rotation destroys and recreates the activity, so the
        // process is ended only on a real finish, 100 ms later through a posted Runnable.
        if (!isChangingConfigurations()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Titlebar.initTitleBar(this);
        promptDialog = new PromptDialog(this);
        navigationBar = findViewById(R.id.navigationBar);
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());

        // Kept in a local so the 10070 subscriber can call setSelect on the same instance that is
        // shown at tab index 1.
        DuiLianStoryFragment fragment = new DuiLianStoryFragment();
        fragments.add(fragment);
        fragments.add(new ZhuFuYuFragment());
        fragments.add(new MineFragment());
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();

        subscriptions.add(RxBus.getDefault().toObservable(10066, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                ToastUtil.shortShow(MainActivity.this, "支付成功");
            }
        }));
        subscriptions.add(RxBus.getDefault().toObservable(10067, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // This loading dialog is dismissed in queryUser on a query error, or in saveUser
                // or updateUser once their request completes.
                promptDialog.showLoading("加载中...");
                LoginTools.getLoginInfo(MainActivity.this, data);
            }
        }));

        subscriptions.add(RxBus.getDefault().toObservable(10068, WXUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WXUserInfoBean>() {
            @Override
            public void accept(final WXUserInfoBean bean) throws Exception {
                queryUser(bean);
            }
        }));
        //VIP到期提示
        if (UserUtil.isLogin()) {
            // The warning shows the remaining day count from differentDaysByMillisecond; only the
            // confirm button acts, and it opens OpenVipActivity.
            if (UserUtil.isVIPSoonBecomeDue()) {
                UtilDialog.showWarningDialog(this, "我再想想", "前往续费", "您的VIP会员还有" + UserUtil.getUserInfo().differentDaysByMillisecond() + "天就要到期了", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        startActivity(new Intent(MainActivity.this, OpenVipActivity.class));
                    }
                });
            }
        }
        ChaPingManager.showAD(this);
        subscriptions.add(RxBus.getDefault().toObservable(10070, Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer data) throws Exception {
                // Only 0 or 1 switches to the story tab and forwards the value to setSelect; any
                // other integer is ignored, and the Integer is unboxed for these comparisons.
                if (data == 0 || data == 1) {
                    navigationBar.selectTab(1);
                    fragment.setSelect(data);
                }
            }
        }));
    }

    private void queryUser(final WXUserInfoBean userInfoBean) {
        BmobQuery<UserInfo> query = new BmobQuery<>();
        // Users are matched by the unionid stored in userId, and setLimit(1) returns at most one
        // record.
        query.addWhereEqualTo("userId", userInfoBean.unionid);
        query.setLimit(1);
        query.findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                if (e == null) {
                    // An empty result means a first login and creates a record; otherwise the
                    // first match is updated with the fresh profile.
                    if (list.size() == 0) {
                        saveUser(userInfoBean);
                    } else {
                        updateUser(userInfoBean, list.get(0));
                    }
                } else {
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this, "登录失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final WXserviceImpl wXservice = new WXserviceImpl();
        // A new thread is started on every resume so orderQuery runs off the main thread; any
        // exception is printed and otherwise ignored.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String orderCode = (String) SPUtil.get("ORDER_CODE", "");
                    Map result = wXservice.orderQuery(orderCode);
                    // The null check comes first because calling equals on a missing trade_state
                    // would throw; only a trade_state of SUCCESS passes the order code to
                    // MyUtil.queryOrder.
                    if (result.get("trade_state") != null)
                        if (result.get("trade_state").equals("SUCCESS"))
                            MyUtil.queryOrder(MainActivity.this, orderCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        th.start();
    }

    public void saveUser(final WXUserInfoBean userInfoBean) {
        final UserInfo myUser = new UserInfo();
        myUser.setUserId(userInfoBean.unionid);
        myUser.setNickName(userInfoBean.nickname);
        // A sex value of 1 maps to 男; any other value, including 0, maps to 女.
        myUser.setSex(userInfoBean.sex == 1 ? "男" : "女");
        myUser.setProvince(userInfoBean.province);
        myUser.setCity(userInfoBean.city);
        myUser.setCountry(userInfoBean.country);
        // A new record starts as non-VIP, with an empty due time and VIP type 0.
        myUser.setVip(false);
        myUser.setDueTime("");
        myUser.setVipType(0);
        myUser.setHeadPath(userInfoBean.headimgurl);
        myUser.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    promptDialog.dismiss();
                    // The JSON is cached before 10069 is posted, so listeners to that event can
                    // read the saved user.
                    SPUtil.put("USER_INFO", GsonUtil.toJson(myUser));
                    RxBus.getDefault().post(10069, "");
                } else {
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this, "登录失败，请重试");
                }
            }
        });
    }

    public void updateUser(final WXUserInfoBean userInfoBean, final UserInfo myUser) {
        myUser.setNickName(userInfoBean.nickname);
        myUser.setSex(userInfoBean.sex == 1 ? "男" : "女");
        myUser.setProvince(userInfoBean.province);
        myUser.setCity(userInfoBean.city);
        myUser.setCountry(userInfoBean.country);
        // Unlike saveUser, this leaves the VIP fields as stored, so a returning user's membership
        // survives the profile refresh.
        myUser.setUserId(userInfoBean.unionid);
        myUser.setHeadPath(userInfoBean.headimgurl);
        myUser.update(myUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    promptDialog.dismiss();
                    SPUtil.put("USER_INFO", GsonUtil.toJson(myUser));
                    RxBus.getDefault().post(10069, "");
                } else {
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this, "登录失败，请重试");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This method never finishes the activity directly; UtilDialog shows an exit dialog
        // instead.
        UtilDialog.showExitAppDialog(this);
    }
}
