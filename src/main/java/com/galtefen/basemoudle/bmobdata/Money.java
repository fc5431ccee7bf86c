package com.galtefen.basemoudle.bmobdata;

import cn.bmob.v3.BmobObject;

/**
 * 价格表：每种会员一行。vipType 1 体验(7天) 2 月度 3 季度 4 半年 5 一年 6 永久；
 * realMoney 是显示的价格（元），money 是下单金额（分，微信支付的 total_fee）
 */
public class Money extends BmobObject {

    private int vipType;
    private Double realMoney;
    private String money;

    public int getVipType() {
        return vipType;
    }

    public Double getRealMoney() {
        return realMoney;
    }

    public String getMoney() {
        return money;
    }
}
