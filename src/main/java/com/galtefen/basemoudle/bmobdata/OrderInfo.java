/*
 * Bmob row for one payment order, storing the buyer's user id, the order code, the membership
 * type, the amount as a string and whether the order is paid. The class only holds data through
 * getters and setters; any saving or querying is done by other code.
 */
package com.galtefen.basemoudle.bmobdata;

import cn.bmob.v3.BmobObject;

/**
 * 订单表：下单时记录（MyUtil.creatOrder），支付成功后开通会员并置 paid，同一订单只开通一次
 */
public class OrderInfo extends BmobObject {

    private String userId;
    private String orderCode;
    private int vipType;
    private String money;
    /**
     * The paid flag is the only field here that shows an order has been paid.
     */
    private boolean paid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
