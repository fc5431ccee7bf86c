/*
 * Checks how MainActivity starts around the stored user: a VIP near its due date is warned and
 * sent to renewal, the activity survives being recreated, and a login turns into one stored user.
 * A login is simulated by posting a WXUserInfoBean on RxBus with code 10068. Each test waits until
 * the USER_INFO string in SPUtil holds the posted data, then counts the rows for that unionid.
 */
package com.elviza.duilian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.wxlogin.WXUserInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.Bmob;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A VIP whose membership ends in two days is warned; 前往续费 opens OpenVipActivity. */
    @Test
    public void vipSoonDueWarningLeadsToRenewal() {
        UserInfo vip = new UserInfo();
        vip.setUserId("u-vip");
        vip.setVip(true);
        // The due time is 2 days and 1 hour ahead, 49 hours in all, so a whole-day count taken by
        // truncation still reads 2 after the test's own delay.
        vip.setDueTime(new SimpleDateFormat(DateUtils.DUE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 2 * 86400000L + 3600000L)));
        // The user is stored as Gson JSON under USER_INFO before the activity is built, because
        // the warning is checked as soon as the activity starts.
        SPUtil.put("USER_INFO", new Gson().toJson(vip));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        assertEquals("您的VIP会员还有2天就要到期了",
                ((TextView) Ui.dialog().findViewById(R.id.change_result_head)).getText().toString());
        Ui.confirm();
        assertTrue(Ui.next(main) instanceof OpenVipActivity);
    }

    /** Turning the device recreates the home screen: the app stays open, and a login then saves one user. */
    @Test
    public void rotationKeepsTheAppOpen() {
        Ui.newBus();
        // recreate() destroys this instance and builds a new one; idleFor then runs the main
        // looper's tasks due within the next second.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findViewById(R.id.navigationBar).isShown());
        WXUserInfoBean bean = new WXUserInfoBean();
        bean.unionid = "union-turned";
        RxBus.getDefault().post(10068, bean);
        Ui.waitFor(() -> SPUtil.get("USER_INFO", "").toString().contains("union-turned"));
        // After recreation one login gives exactly one stored row for that unionid.
        assertEquals(1, Ui.users("union-turned").size());
    }

    /** A WeChat user is saved through Bmob; logging in again finds that row by userId and updates it. */
    @Test
    public void loginSavesUserThatALaterLoginFinds() {
        Bmob.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        WXUserInfoBean bean = new WXUserInfoBean();
        bean.unionid = "union-1";
        bean.nickname = "甲";
        RxBus.getDefault().post(10068, bean);
        Ui.waitFor(() -> SPUtil.get("USER_INFO", "").toString().contains("union-1"));
        // The row count after the first login is kept so the second login can be compared with it.
        int saved = Ui.users("union-1").size();
        assertTrue(saved > 0);

        bean.nickname = "乙";
        RxBus.getDefault().post(10068, bean);
        Ui.waitFor(() -> SPUtil.get("USER_INFO", "").toString().contains("乙"));
        List<UserInfo> found = Ui.users("union-1");
        // The second login with a new nickname adds no row, and the row found now carries the new
        // nickname.
        assertEquals(saved, found.size());
        assertEquals("乙", found.get(0).getNickName());
    }
}
