/*
 * Builds the "mine" tab: bindView caches the layout's views, and onLazyLoad then wires them up. It
 * subscribes to an RxBus event that re-runs initLoginStatus, restores the personalized-ad switch
 * from SPUtil and pushes it to both ad SDKs, and attaches click handlers that open the terms,
 * privacy, VIP, favorites, rating and QQ-group screens. initLoginStatus is the one place that
 * switches the header between its logged-in and logged-out layouts, reading UserUtil on every call
 * so repeated calls show the latest user info. The fields stay null until bindView has run, so
 * onLazyLoad's listeners depend on it running first, and the subscription kept in loginStatus is
 * disposed in onDestroyView.
 */
package com.elviza.duilian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.privacy.PrivacyDialog;
import com.galtefen.basemoudle.privacy.PrivacyPolicyActivity;
import com.galtefen.basemoudle.privacy.TermsActivity;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.galtefen.basemoudle.wxlogin.LoginTools;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianStudyActivity;
import com.elviza.duilian.activity.ExitLoginActivity;
import com.elviza.duilian.activity.OpenVipActivity;
import com.elviza.duilian.bean.DuiLianSave;
import com.elviza.zhufuyu.ZhuFuSaveActivity;
import com.elviza.zhufuyu.bean.ZhuFuDBBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.litepal.LitePal;

public class MineFragment extends BaseFragment {

    /**
     * SPUtil key holding the personalized-ad switch state; read with a default of true in
     * onLazyLoad and rewritten by the switch listener on every toggle.
     */
    public static final String open_gexing = "open_gexing";


    LinearLayout   kds;
    LinearLayout   kefu;
    LinearLayout   user;
    LinearLayout   yingshi;
    LinearLayout   haoping;
    LinearLayout shoucang;
    LinearLayout video_shoucang;
    LinearLayout setting;
    /**
     * Host activity captured in bindView; the rating dialog uses it for the window manager (dialog
     * width) and for the package name in the market link.
     */
    Activity activity;
    RelativeLayout rl_user_info;
    ImageView iv_icon, iv_vip;
    TextView un_login, tv_nick_name, tv_vip_status;
    RelativeLayout rl_vip;
    TextView tv_btn_kaitong;
    Switch set_gexing;
    /**
     * Handle to the RxBus login-info subscription made in onLazyLoad, kept so onDestroyView can
     * dispose it.
     */
    Disposable loginStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void bindView(View view) {
        kds = view.findViewById (R.id.kds);
        kefu = view.findViewById (R.id.kefu);
        user = view.findViewById (R.id.user);
        yingshi = view.findViewById (R.id.yingshi);
        haoping = view.findViewById (R.id.haoping);
        shoucang = view.findViewById (R.id.shoucang);
        video_shoucang = view.findViewById (R.id.video_shoucang);
        setting = view.findViewById (R.id.setting);
        rl_user_info = view.findViewById (R.id.rl_user_info);
        iv_icon = view.findViewById (R.id.iv_icon);
        iv_vip = view.findViewById (R.id.iv_vip);
        un_login = view.findViewById (R.id.un_login);
        tv_nick_name = view.findViewById (R.id.tv_nick_name);
        tv_vip_status = view.findViewById (R.id.tv_vip_status);
        rl_vip = view.findViewById (R.id.rl_vip);
        tv_btn_kaitong = view.findViewById (R.id.tv_btn_kaitong);
        activity = getActivity ();
        set_gexing = view.findViewById (R.id.set_gexing);
    }


    @Override
    public void initParmers(Bundle arguments) {

    }

    /**
     * Sets the visibility, texts, avatar and header click target to match UserUtil's current login
     * and VIP state; it is safe to call repeatedly because every branch sets the same views again.
     */
    private void initLoginStatus() {
        if (UserUtil.isLogin ()) {

            UiUtil.gone (un_login);
            UiUtil.visible (tv_nick_name);
            UiUtil.visible (tv_vip_status);
            tv_nick_name.setText ("ID：" + UserUtil.getUserInfo ().getNickName ());
            if (UserUtil.isVIP ()) {
                UiUtil.visible (iv_vip);
                tv_btn_kaitong.setText ("立即续费");
                // Only VIP users see a due time; the raw due time from the user info is formatted
                // by DateUtils.formatDate6.
                tv_vip_status.setText ("到期时间：" + DateUtils.formatDate6 (UserUtil.getUserInfo ().getDueTime ()));
            } else {
                UiUtil.gone (iv_vip);
                tv_btn_kaitong.setText ("立即开通");
                tv_vip_status.setText ("会员状态：未开通");
            }
            // The header listener is replaced on each call, so a click follows the state at the
            // last refresh: logged in opens ExitLoginActivity, logged out starts WeChat login.
            rl_user_info.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    startActivity (new Intent (getContext (), ExitLoginActivity.class));
                }
            });

            // The avatar load comes last and its exception is only logged, so a failed load leaves
            // the already-updated name and VIP texts in place.
            try {
                GlideUtils.loadCircleImageView (getContext (), UserUtil.getUserInfo ().getHeadPath (), iv_icon);
            } catch (Exception e) {
                LOG.e (">>>", ">>>>>>>>>>>>>>>>>>>>>>>>   " + e);
            }
        } else {
            UiUtil.visible (un_login);
            UiUtil.gone (tv_nick_name);
            UiUtil.gone (tv_vip_status);

            rl_user_info.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    LoginTools.wxLogin (getContext ());

                }
            });
            tv_btn_kaitong.setText ("立即开通");
            tv_vip_status.setText ("会员状态：未开通");
            UiUtil.gone (iv_vip);
            GlideUtils.loadCircleImageView (getContext (), "", iv_icon);
        }


    }

    /**
     * Builds a fresh TTAdConfig carrying only the data string and hands it to
     * TTAdSdk.updateAdConfig; callers pass "1" when the switch is on and "0" when it is off.
     */
    private static void openCSJGexing(String status) {
        TTAdSdk.updateAdConfig (new TTAdConfig.Builder ()
                .data (status)
                .build ());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from calling initLoginStatus on views of a destroyed view; the null
        // check covers a view destroyed before onLazyLoad subscribed.
        if (loginStatus != null) loginStatus.dispose();
    }

    /**
     * Runs the screen setup: subscribe for login updates, sync the ad switch, refresh the header
     * once, then attach every click handler to the views cached by bindView.
     */
    @Override
    protected void onLazyLoad() {
        // refresh the login state whenever user info is received, until the view is destroyed
        loginStatus = RxBus.getDefault ().
                toObservable (10069, String.class).
                observeOn (AndroidSchedulers.mainThread ()).subscribe (new Consumer<String> () {
            @Override
            public void accept(String o) throws Exception {
                initLoginStatus ();
            }
        });
        // The support row shows unless the device is MIUI and BaseSplashActivity.isApplyQuanXian
        // is false, e.g. a MIUI phone with the flag false hides it, while any other ROM shows it.
        UiUtil.setVisible (kefu, !Rom.isMiui () || BaseSplashActivity.isApplyQuanXian);


        // A default of true means a fresh install starts with the switch on; the cast assumes the
        // stored value is a Boolean.
        boolean gexing = (boolean) SPUtil.get (open_gexing, true);
        // The checked state is restored before the listener is attached, so restoring it neither
        // rewrites SPUtil nor shows a toast.
        set_gexing.setChecked (gexing);
        // The initial SDK sync uses the same mapping as the listener: on sends "1" and
        // personalized state 0, off sends "0" and personalized state 1.
        if (gexing) {
            openCSJGexing ("1");
            GlobalSetting.setPersonalizedState (0);
        } else {
            openCSJGexing ("0");
            GlobalSetting.setPersonalizedState (1);
        }
        set_gexing.setOnCheckedChangeListener ((buttonView, isChecked) -> {
            // The choice is saved before the SDKs are updated, so the next onLazyLoad restores
            // whatever the user last picked.
            SPUtil.put (open_gexing, isChecked);
            if (isChecked) {
                openCSJGexing ("1");
                GlobalSetting.setPersonalizedState (0);
                ToastUtil.toastCenter (getContext (), "个性化广告已开启");
            } else {
                openCSJGexing ("0");
                GlobalSetting.setPersonalizedState (1);
                ToastUtil.toastCenter (getContext (), "个性化广告已关闭");
            }
        });
        // Called directly because the bus subscription above only reacts to later events; without
        // this the header would keep its layout defaults until the first event.
        initLoginStatus ();
        rl_vip.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Login is checked at click time, not at setup, so a user who logs in after the
                // page loads goes straight to OpenVipActivity.
                if (!UserUtil.isLogin ()) {
                    LoginTools.wxLogin (getContext ());
                } else {
                    Intent intent = new Intent (getContext (), OpenVipActivity.class);
                    startActivity (intent);
                }

            }
        });

        UiUtil.gone (setting);
        setting.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {

            }
        });
        user.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (mContext, TermsActivity.class);
                startActivity (intent);
            }
        });
        yingshi.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (mContext, PrivacyPolicyActivity.class);
                startActivity (intent);
            }
        });
        kefu.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The returned boolean is ignored; failure feedback comes only from the toast
                // inside joinQQGroup.
                joinQQGroup ("iN2xnkkuYrjPEYwWyhgm3FnroOZXFvqL");

            }
        });
        haoping.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Reuses the PrivacyDialog layout as a rating prompt by replacing its tip text and
                // both button labels.
                final PrivacyDialog dialog = new PrivacyDialog (mContext);

                TextView tv_privacy_tips = dialog.findViewById (R.id.tv_privacy_tips);
                tv_privacy_tips.setText ("软件定期更新...期待您的好评,大家有想需要的功能，可以在应用市场评论留言哦，只要看到了，我们会立马新添加功能的哦！");
                TextView exitButton = dialog.findViewById (R.id.btn_exit);
                exitButton.setText ("下次再说");
                TextView enterButton = dialog.findViewById (R.id.btn_enter);
                enterButton.setText ("前往评论鼓励");

                //获取当前Activity所在的窗体
                Display d = activity.getWindowManager().getDefaultDisplay();
                //获取对话框当前的参数值
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                // The width is 80% of the display width, e.g. 1080 px becomes 864 px, and it is
                // applied before show().
                p.width = (int) (d.getWidth() * 0.8);//宽度设置为屏幕0.8
                dialog.getWindow().setAttributes(p);
                dialog.show ();
                //监听
                enterButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss ();
                        try {
                            final String pkgName = activity.getPackageName();
                            Uri uri = Uri.parse("market://details?id=" + pkgName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity (intent);
                        } catch (Exception e) {
                            ToastUtil.toastCenter (getContext (), "您的手机没有安装对应的应用市场");
                            e.printStackTrace ();
                        }
                    }
                });
                exitButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss ();
                    }
                });
            }
        });
        shoucang.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // The saved-couplet screen opens only when at least one DuiLianSave row exists;
                // with none, a toast is shown and nothing opens.
                if (LitePal.findAll (DuiLianSave.class).size () <= 0) {
                    ToastUtil.toastCenter (getContext (), "您还没有收藏对联哦！");
                    return;
                }
                startActivity (new Intent (getContext (), DuiLianStudyActivity.class));
            }
        });
        video_shoucang.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Same guard for saved greeting entries: zero ZhuFuDBBean rows gives a toast
                // instead of opening ZhuFuSaveActivity.
                if (LitePal.findAll (ZhuFuDBBean.class).size () <= 0) {
                    ToastUtil.toastCenter (getContext (), "您还没有收藏哦！");
                    return;
                }
                startActivity (new Intent (getContext (), ZhuFuSaveActivity.class));
            }
        });
    }

    /****************
     *
     * 发起添加群流程，调用后即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public  boolean joinQQGroup(String key) {
        Intent intent = new Intent ();
        // The key is appended after the already percent-encoded url parameter, so it ends up as
        // the value of its trailing k field.
        intent.setData (Uri.parse ("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity (intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.toastCenter (getContext (), "请先安装手机QQ哦");
            return false;
        }
    }
}
