/*
 * Drives MainActivity's account tab end to end under Robolectric: WeChat login and logout, a VIP
 * purchase paid through local login and pay servers, VIP due dates per order type, a failed order
 * lookup, account deletion, and the favourites, ad-setting and link rows. setUp empties the
 * in-memory Bmob store, stores the two servers' addresses in SPUtil and installs a package signed
 * as WeChat, so the SDK's requests show up as started activities. wechatAnswers plays WeChat's
 * reply by launching the app's entry activity with a response bundle. user, order, users and
 * orders seed or read the Bmob rows the assertions depend on.
 */
package com.elviza.duilian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.DuiLianStudyActivity;
import com.elviza.duilian.activity.ExitLoginActivity;
import com.elviza.duilian.activity.MainActivity;
import com.elviza.duilian.activity.OpenVipActivity;
import com.elviza.duilian.bean.DuiLianSave;
import com.elviza.duilian.wxapi.WXEntryActivity;
import com.elviza.duilian.wxapi.WXPayEntryActivity;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.bmobdata.OrderInfo;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.privacy.PrivacyPolicyActivity;
import com.galtefen.basemoudle.privacy.TermsActivity;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.MyUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import stubs.Payer;
import stubs.WxLoginServer;
import stubs.WxPayServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Both servers are started in setUp and stopped in tearDown, so each test gets fresh ones; pay
     * also holds the orders map that Payer marks paid.
     */
    private final WxLoginServer login = new WxLoginServer();
    private final WxPayServer pay = new WxPayServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears rows left by earlier tests, so counts such as users("union_abc") == 1 start from
        // the data files alone.
        Bmob.reset();
        Ui.newBus();
        BaseSplashActivity.isApplyQuanXian = true;
        app = RuntimeEnvironment.getApplication();
        // Must run before mine() builds MainActivity, so the login and pay flows find the
        // addresses that start() returned under these keys.
        SPUtil.put("WX_API_SERVER", login.start());
        SPUtil.put("WX_PAY_SERVER", pay.start());
        // A stand-in WeChat app: the SDK sends its requests only to a package signed as WeChat.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Once installed, the package manager reports com.tencent.mm, and toWeChat() can assert
        // that requests went to that package.
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    @After
    public void tearDown() {
        // Stopping here frees both servers before the next test's setUp starts new ones.
        login.stop();
        pay.stop();
    }

    @Test
    public void loginLogoutAndPurchase() throws Exception {
        // One continuous flow: log in, log out, log in again from the VIP row, then buy the
        // cheapest plan and see the due date reach both screens.
        MainActivity main = mine();
        assertTrue(main.findViewById(R.id.un_login).isShown());
        main.findViewById(R.id.rl_user_info).performClick();
        // Clicking the user row while logged out must send a login request to the WeChat package;
        // the reply is faked next.
        toWeChat();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "abc";
        // The nickname and the user id checked below both end in this code "abc", so changing the
        // code changes both expectations.
        wechatAnswers(WXEntryActivity.class, auth);
        TextView nick = main.findViewById(R.id.tv_nick_name);
        Ui.waitFor(() -> "ID：微信用户abc".contentEquals(nick.getText()));
        assertEquals("会员状态：未开通", text(main, R.id.tv_vip_status));
        // Kept so the second login can be checked against it: logging in again must not add a
        // second row for the same user.
        int rows = users("union_abc");
        assertEquals(1, rows);

        main.findViewById(R.id.rl_user_info).performClick();
        // Clicking the user row while logged in opens the logout screen instead of a new login
        // request.
        ExitLoginActivity exit = Ui.next(main);
        exit.exit(null);
        Ui.confirm();
        assertTrue(exit.isFinishing());
        assertFalse(UserUtil.isLogin());
        assertTrue(main.findViewById(R.id.un_login).isShown());

        // While logged out, the VIP row starts a WeChat login rather than the VIP page.
        main.findViewById(R.id.rl_vip).performClick();
        toWeChat();
        wechatAnswers(WXEntryActivity.class, auth);
        Ui.waitFor(nick::isShown);
        assertEquals(rows, users("union_abc"));

        main.findViewById(R.id.rl_vip).performClick();
        // Built from the intent MainActivity started, so the VIP page gets the same extras the app
        // passed.
        ActivityController<OpenVipActivity> vip = Robolectric.buildActivity(OpenVipActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // ids and prices are paired by index, from the cheapest plan tv_price_tiyan at ¥1 to
        // tv_price_yongjiu at ¥128.
        int[] ids = {R.id.tv_price_tiyan, R.id.tv_price_yuedu, R.id.tv_price_jidu, R.id.tv_price_bannian, R.id.tv_price_yinian, R.id.tv_price_yongjiu};
        String[] prices = {"¥1", "¥9.9", "¥25", "¥45", "¥78", "¥128"};
        Ui.idle();
        for (int i = 0; i < 6; i++) {
            assertEquals(prices[i], text(vip.get(), ids[i]));
        }
        vip.get().findViewById(R.id.tv_btn_tiyan).performClick();
        // The order code appears in SPUtil only after the order is created, and the pay request
        // sent to WeChat must carry that same code.
        Ui.waitFor(() -> !"".equals(SPUtil.get("ORDER_CODE", "")));
        String code = (String) SPUtil.get("ORDER_CODE", "");
        assertTrue(toWeChat().getExtras().toString().contains(code));
        assertFalse(orders(code).get(0).isPaid());
        // Resuming with an unpaid order must not grant VIP; the sleep leaves time for any lookup
        // started on resume to answer before the check.
        vip.pause().resume();
        Thread.sleep(500);
        Ui.idle();
        assertFalse(UserUtil.isVIP());

        // Marks the order paid on the pay server; a fresh PayResp has errCode 0, which the entry
        // activity reports as success.
        Payer.pay(pay, code);
        wechatAnswers(WXPayEntryActivity.class, new PayResp());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The second resume looks the order up again; the due time must then show on both
        // MainActivity and the VIP page, in formatDate6 form.
        vip.pause().resume();
        Ui.waitFor(() -> text(main, R.id.tv_vip_status).startsWith("到期时间"));
        assertEquals("到期时间：" + DateUtils.formatDate6(UserUtil.getUserInfo().getDueTime()), text(vip.get(), R.id.tv_vip_status));
        assertTrue(orders(code).get(0).isPaid());
    }

    @Test
    public void vipDueDateByType() {
        // Type 7 is a user already VIP until 2030-01-10 08:00:00 who buys a type-2 order (one
        // month), so the new due date is counted from the stored date, 2030-02-10, not from today.
        // Types 1 to 6 start from now.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[][] adds = {{Calendar.DAY_OF_MONTH, 7}, {Calendar.MONTH, 1}, {Calendar.MONTH, 3}, {Calendar.MONTH, 6}, {Calendar.YEAR, 1}, {Calendar.YEAR, 100}};
        for (int type = 1; type <= 7; type++) {
            UserInfo user = user("u1", type < 7 ? "" : "2030-01-10 08:00:00");
            Calendar due = Calendar.getInstance();
            if (type == 7) {
                due.setTime(DateUtils.parse(user.getDueTime()));
            }
            // For type 3, adds[2] is {MONTH, 3}, so due is three months from now; type 7 reuses
            // adds[1], one month, to match its type-2 order.
            due.add(adds[type < 7 ? type - 1 : 1][0], adds[type < 7 ? type - 1 : 1][1]);
            order(type == 7 ? 2 : type, "o" + type);
            MyUtil.queryOrder(activity, "o" + type);
            Ui.idle();
            assertTrue(UserUtil.isVIP());
            // Only the yyyy-MM-dd part is compared, because the time of day the app stores may
            // differ from this Calendar's.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()), UserUtil.getUserInfo().getDueTime().substring(0, 10));
            String first = UserUtil.getUserInfo().getDueTime();
            // Looking up the same order code twice must not extend the due time a second time.
            MyUtil.queryOrder(activity, "o" + type);
            Ui.idle();
            assertEquals(first, UserUtil.getUserInfo().getDueTime());
        }
    }

    @Test
    public void failedOrderQuery() throws Exception {
        user("u1", "");
        order(2, "unknown");
        SPUtil.put("ORDER_CODE", "unknown");
        ActivityController<OpenVipActivity> vip = Robolectric.buildActivity(OpenVipActivity.class).setup();
        pay.stop();
        vip.pause().resume();
        Thread.sleep(500);
        Ui.idle();
        assertFalse(UserUtil.isVIP());
        assertEquals("会员状态：未开通", text(vip.get(), R.id.tv_vip_status));
    }

    @Test
    public void deleteAccount() {
        UserInfo gone = new UserInfo();
        gone.setUserId("u1");
        gone.setObjectId("gone");
        SPUtil.put("USER_INFO", new Gson().toJson(gone));
        ExitLoginActivity exit = Robolectric.buildActivity(ExitLoginActivity.class).setup().get();
        zhuxiao(exit);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertTrue(UserUtil.isLogin());

        user("u2", "");
        exit = Robolectric.buildActivity(ExitLoginActivity.class).setup().get();
        zhuxiao(exit);
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(exit.isFinishing());
        assertFalse(UserUtil.isLogin());
        assertEquals(0, users("u2"));
    }

    @Test
    public void favouritesAdsAndLinks() {
        MainActivity main = mine();
        main.findViewById(R.id.shoucang).performClick();
        assertEquals("您还没有收藏对联哦！", ShadowToast.getTextOfLatestToast());
        for (String line : new String[]{"旧上联", "新上联"}) {
            DuiLianSave save = new DuiLianSave();
            save.setShanglian(line);
            save.setXialian("下联");
            save.setHengpi("横批");
            save.save();
        }
        main.findViewById(R.id.shoucang).performClick();
        DuiLianStudyActivity study = Ui.next(main);
        RecyclerView list = study.findViewById(R.id.recycler_view);
        assertEquals("新上联", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shanglian)).getText().toString());
        study.findViewById(R.id.save).performClick();
        Ui.confirm();
        assertEquals(0, LitePal.findAll(DuiLianSave.class).size());
        assertEquals(0, list.getAdapter().getItemCount());

        Switch gexing = main.findViewById(R.id.set_gexing);
        // Before the click the CSJ ad config holds "1"; turning the switch off stores false under
        // MineFragment.open_gexing and sets "0" there and 1 as the GDT personalized state.
        assertEquals("1", TTAdSdk.getAdConfig().getData());
        gexing.performClick();
        assertEquals(false, SPUtil.get(MineFragment.open_gexing, true));
        assertEquals("0", TTAdSdk.getAdConfig().getData());
        assertEquals(1, GlobalSetting.getPersonalizedState());

        main.findViewById(R.id.user).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.yingshi).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.kefu).performClick();
        assertEquals("mqqopensdkapi", shadowOf(main).getNextStartedActivity().getData().getScheme());
        haoping(main);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // From here, starting an activity no installed app handles throws, so the QQ and market
        // rows must fall back to toasts.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.kefu).performClick();
        assertEquals("请先安装手机QQ哦", ShadowToast.getTextOfLatestToast());
        haoping(main);
        assertEquals("您的手机没有安装对应的应用市场", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tab index 3 holds the rows these tests click, such as rl_user_info, rl_vip and shoucang.
     */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).selectTab(3);
        Ui.idle();
        return main;
    }

    /**
     * Clicks R.id.haoping, then the dialog's btn_enter button, which starts the market request.
     */
    private static void haoping(MainActivity main) {
        main.findViewById(R.id.haoping).performClick();
        Ui.dialog().findViewById(R.id.btn_enter).performClick();
        Ui.idle();
    }

    /**
     * Two confirmations are needed: the first dialog, then the AlertDialog's positive button that
     * sends the request.
     */
    private static void zhuxiao(ExitLoginActivity exit) {
        exit.findViewById(R.id.tv_zhuxiao).performClick();
        Ui.confirm();
        ((AlertDialog) Ui.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** The request the SDK handed to the WeChat app. */
    private Intent toWeChat() {
        // Takes the next activity started anywhere in the application and fails unless it went to
        // the WeChat package.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    /** Plays the WeChat app: starts the app's entry activity with resp, as the SDK's handleIntent takes it. */
    private void wechatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        // resp writes its own fields into the bundle; the extras added next carry the sender
        // details the SDK looks for.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The checksum is computed from the same version and package name placed in the other
        // extras, so the three must stay in step.
        Intent intent = new Intent(app, entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, version, "com.tencent.mm"));
        Robolectric.buildActivity(entry, intent).setup();
        Ui.idle();
    }

    /** A logged-in user saved in Bmob, VIP until dueTime when one is given. */
    private static UserInfo user(String userId, String dueTime) {
        // vip is true only when a due time is given; an empty dueTime makes a logged-in user
        // without VIP.
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setNickName(userId);
        user.setVip(!dueTime.isEmpty());
        user.setDueTime(dueTime);
        user.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Stored under USER_INFO as well, which UserUtil reads as the logged-in user.
        SPUtil.put("USER_INFO", new Gson().toJson(user));
        Ui.idle();
        return user;
    }

    private static void order(int vipType, String code) {
        // Every test order is created for the amount "100"; its success or failure is ignored, and
        // the lookups that follow show the result.
        MyUtil.creatOrder(vipType, code, "100", new MyUtil.OnCreateOrderListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onError(BmobException e) {
            }
        });
        Ui.idle();
    }

    private static int users(String userId) {
        return Ui.users(userId).size();
    }

    private static List<OrderInfo> orders(String code) {
        List<OrderInfo> found = new ArrayList<>();
        // found fills only when the listener runs, so it is returned after the wait that follows.
        new BmobQuery<OrderInfo>().addWhereEqualTo("orderCode", code).findObjects(new FindListener<OrderInfo>() {
            @Override
            public void done(List<OrderInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        Ui.idle();
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
