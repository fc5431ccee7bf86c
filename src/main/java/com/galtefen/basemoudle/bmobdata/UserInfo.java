/*
 * Bmob row for one user, holding profile fields, the VIP flag, the membership type and the due
 * time as a string. The one method with logic turns dueTime into a whole number of days remaining,
 * using DateUtils.parse. All other members are plain getters and setters. Whether a user is a
 * member depends on the vip flag and on dueTime, and the class itself does not keep these two in
 * sync.
 */
package com.galtefen.basemoudle.bmobdata;

import com.galtefen.basemoudle.util.DateUtils;

import java.util.Date;

import cn.bmob.v3.BmobObject;

/**
 * 用户表：微信登录的用户（userId 为微信 unionid），会员状态与到期时间 dueTime（DateUtils.DUE_FORMAT，未开通为 ""）
 */
public class UserInfo extends BmobObject {

    private String userId;
    private String nickName;
    private String sex;
    private String province;
    private String city;
    private String country;
    private boolean vip;
    private String dueTime;
    private int vipType;
    private String headPath;

    /**
     * 从现在到 dueTime 的整天数（不足一天不计），dueTime 解析不了时为 0
     */
    public int differentDaysByMillisecond() {
        // When DateUtils.parse returns null for dueTime, the method returns 0, the same result as
        // a membership ending today.
        Date due = DateUtils.parse(dueTime);
        if (due == null) {
            return 0;
        }
        // Integer division truncates toward zero: 2.5 days ahead gives 2, 0.5 days past gives 0,
        // and 1.5 days past gives -1, so only a result below zero shows a due time more than a day
        // ago.
        return (int) ((due.getTime() - System.currentTimeMillis()) / (1000L * 3600 * 24));
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
