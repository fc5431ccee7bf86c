/*
 * Records a membership order in Bmob and, once payment is reported, upgrades the stored user.
 * creatOrder saves an unpaid order for the current user. queryOrder finds the order by its code,
 * and only if it is still unpaid and belongs to the logged-in user does openVip write the new due
 * time to Bmob, cache the user locally and finally mark the order paid. The static opening set is
 * shared by every call in the process and holds a code from the start of queryOrder until its last
 * callback.
 */
package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.text.TextUtils;

import com.galtefen.basemoudle.bmobdata.OrderInfo;
import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.rxbus.RxBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.helper.GsonUtil;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * 会员订单：下单时记录到 Bmob，支付成功后按 vipType 给当前用户开通（或续期）会员
 */
public class MyUtil {

    /**
     * 本进程里正在开通的订单，避免两处同时查询到支付成功时开通两次
     */
    private static final Set<String> opening = new HashSet<>();

    /**
     * Callback for creatOrder; exactly one of its two methods runs for each save.
     */
    public interface OnCreateOrderListener {
        void onOk();

        void onError(BmobException e);
    }

    public static void creatOrder(int vipType, String orderCode, String money, final OnCreateOrderListener listener) {
        OrderInfo order = new OrderInfo();
        order.setUserId(UserUtil.getUserId());
        order.setOrderCode(orderCode);
        order.setVipType(vipType);
        order.setMoney(money);
        order.setPaid(false);
        // The save is asynchronous; the listener fires later, and a failed save only reports its
        // exception, with no retry.
        order.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    listener.onOk();
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * 订单已支付时调用：订单未开通过则开通会员，更新 Bmob 与本地用户，RxBus 10069 刷新界面
     */
    public static void queryOrder(final Activity activity, final String orderCode) {
        // add returns false when the code is already in the set, so a second caller for the same
        // order returns at once while the first is still working.
        synchronized (opening) {
            if (!opening.add(orderCode)) {
                return;
            }
        }
        BmobQuery<OrderInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("orderCode", orderCode);
        query.setLimit(1);
        query.findObjects(new FindListener<OrderInfo>() {
            @Override
            public void done(List<OrderInfo> list, BmobException e) {
                // A query error, no match, an order already paid or one owned by another user
                // releases the code and stops, so a later call may try again.
                if (e != null || list.isEmpty() || list.get(0).isPaid()
                        || !TextUtils.equals(list.get(0).getUserId(), UserUtil.getUserId())) {
                    finishOpening(orderCode);
                    return;
                }
                openVip(activity, list.get(0));
            }
        });
    }

    private static void finishOpening(String orderCode) {
        synchronized (opening) {
            opening.remove(orderCode);
        }
    }

    private static void openVip(final Activity activity, final OrderInfo order) {
        final UserInfo user = UserUtil.getUserInfo();
        // dueTime reads the user still stored locally, so a renewal counts from the old due time
        // before the new one is saved.
        user.setDueTime(dueTime(order.getVipType()));
        user.setVip(true);
        user.setVipType(order.getVipType());
        user.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    finishOpening(order.getOrderCode());
                    return;
                }
                // The local copy is written only after the server update succeeds.
                SPUtil.put("USER_INFO", GsonUtil.toJson(user));
                RxBus.getDefault().post(10069, "");
                ToastUtil.shortShow(activity, "会员开通成功");
                // Marking the order paid comes last, and the code is released whatever that update
                // returns, because the membership has already been granted.
                order.setPaid(true);
                order.update(order.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        finishOpening(order.getOrderCode());
                    }
                });
            }
        });
    }

    /**
     * 仍是会员时从原到期时间续期，否则从现在算起：1 体验 7 天，2 月度，3 季度，4 半年，5 一年，6 永久（100 年）
     */
    static String dueTime(int vipType) {
        // Counting starts from now, or from the current due time for a member whose due time
        // parses. Example: type 3 for a member due in ten days gives three months after that due
        // time; for a lapsed member it gives three months from now.
        Calendar calendar = Calendar.getInstance();
        Date due = UserUtil.isVIP() ? DateUtils.parse(UserUtil.getUserInfo().getDueTime()) : null;
        if (due != null) {
            calendar.setTime(due);
        }
        // A vipType outside 1 to 6 adds nothing and returns the start time itself; month steps
        // clamp to the last day of a shorter month.
        switch (vipType) {
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 2:
                calendar.add(Calendar.MONTH, 1);
                break;
            case 3:
                calendar.add(Calendar.MONTH, 3);
                break;
            case 4:
                calendar.add(Calendar.MONTH, 6);
                break;
            case 5:
                calendar.add(Calendar.YEAR, 1);
                break;
            case 6:
                calendar.add(Calendar.YEAR, 100);
                break;
        }
        return new SimpleDateFormat(DateUtils.DUE_FORMAT, Locale.CHINA).format(calendar.getTime());
    }
}
