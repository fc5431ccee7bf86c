/*
 * Checks how UserUtil reads the user stored as JSON under SPUtil's USER_INFO key. Login needs a
 * user id; VIP needs the vip flag and a due time still ahead; the near-expiry flag holds for a VIP
 * due about two days ahead but not thirty. store() writes the due time as an offset from now in
 * DateUtils.DUE_FORMAT.
 */
package com.galtefen.basemoudle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    /**
     * dueInMillis may be negative to store a due time already past.
     */
    private static void store(boolean vip, long dueInMillis) {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setVip(vip);
        user.setDueTime(new SimpleDateFormat(DateUtils.DUE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + dueInMillis)));
        SPUtil.put("USER_INFO", new Gson().toJson(user));
    }

    @Test
    public void loggedOut() {
        // Nothing is stored yet, so both must be false.
        assertFalse(UserUtil.isLogin());
        assertFalse(UserUtil.isVIP());
        // ExitLoginActivity stores a blank UserInfo
        SPUtil.put("USER_INFO", new Gson().toJson(new UserInfo()));
        assertFalse(UserUtil.isLogin());
        assertFalse(UserUtil.isVIP());
        assertFalse(UserUtil.isVIPSoonBecomeDue());
    }

    @Test
    public void loginVipAndNearExpiry() {
        long day = 86400000L;
        store(false, 30 * day);
        assertTrue(UserUtil.isLogin());
        assertEquals("u1", UserUtil.getUserId());
        assertFalse(UserUtil.isVIP());
        store(true, 30 * day);
        assertTrue(UserUtil.isVIP());
        assertFalse(UserUtil.isVIPSoonBecomeDue());
        // 2 * 86400000 + 3600000 = 176,400,000 ms, two days and an hour ahead: still VIP, but near
        // expiry.
        store(true, 2 * day + 3600000L);
        assertTrue(UserUtil.isVIPSoonBecomeDue());
        // An hour past due: still logged in, but neither VIP nor near expiry.
        store(true, -3600000L);
        assertTrue(UserUtil.isLogin());
        assertFalse(UserUtil.isVIP());
        assertFalse(UserUtil.isVIPSoonBecomeDue());
    }
}
