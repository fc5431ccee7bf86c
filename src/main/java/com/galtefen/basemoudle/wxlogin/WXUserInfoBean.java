/*
 * Gson fills these public fields by matching JSON keys to field names.
 */
package com.galtefen.basemoudle.wxlogin;

/**
 * 微信 sns/userinfo 返回的用户信息（sex：1 男，2 女）
 */
public class WXUserInfoBean {
    public String unionid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
}
