/*
 * Answers login and membership questions by decoding the cached user JSON afresh on every call, so
 * each answer reflects the latest saved state.
 */
package com.galtefen.basemoudle.util;

import android.text.TextUtils;

import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.google.gson.Gson;

import java.util.Date;

/**
 * 登录用户以 JSON 保存在 SPUtil 的 "USER_INFO" 下（见 MainActivity.saveUser），退出登录时换成一个没有 userId 的空 UserInfo。
 */
public class UserUtil {

    /**
     * 会员剩余天数不超过它时提示续费
     */
    private static final int SOON_DUE_DAYS = 3;

    public static UserInfo getUserInfo() {
        String json = (String) SPUtil.get("USER_INFO", "");
        // If nothing has been saved yet this returns null, and getUserId then reports an empty id.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * 退出登录时存的是一个空的 UserInfo，所以以有无 userId 为准
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static String getUserId() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getUserId();
    }

    /**
     * 已登录、开通了会员且到期时间未过
     */
    public static boolean isVIP() {
        UserInfo info = getUserInfo();
        if (info == null || !info.isVip()) {
            return false;
        }
        Date due = DateUtils.parse(info.getDueTime());
        // A missing or unparsable due time counts as not a member, and so does a due time already
        // past.
        return due != null && due.after(new Date());
    }

    /**
     * 会员还有几天就要到期
     */
    public static boolean isVIPSoonBecomeDue() {
        // isVIP guarantees that a user is stored, so the second read is not null; a day count of 3
        // or less from UserInfo counts as soon.
        return isVIP() && getUserInfo().differentDaysByMillisecond() <= SOON_DUE_DAYS;
    }
}
