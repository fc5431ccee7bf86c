/*
 * Sells membership tiers by loading price rows from the Bmob `Money` table and paying through
 * WeChat. `onCreate` binds the views and shows a loading dialog, then calls `queryMoney`.
 * `queryMoney` fills each tier's price and struck-through reference price and wires its buy
 * button. A click runs `createOrder` on a new thread: it gets prepay parameters from
 * `WXController`, records the order through `MyUtil.creatOrder`, saves the order code under
 * "ORDER_CODE" in `SPUtil`, then launches the WeChat pay request. `onResume` reads that saved code
 * back and checks its trade state, and RxBus event 10069 refreshes the user header.
 */
package com.elviza.duilian.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.bmobdata.Money;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.MyUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.UiUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.galtefen.basemoudle.wxpayservice.WXController;
import com.galtefen.basemoudle.wxpayservice.WXserviceImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.elviza.duilian.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class OpenVipActivity extends FragmentActivity {
    ImageView iv_icon;
    ImageView iv_vip;
    TextView tv_nick_name;
    TextView tv_vip_status;
    LinearLayout ll_jiage;
    /**
     * One dialog instance shared by the price query and every buy click; it is shown on load and
     * on each click, and dismissed on the first successful query, in `onOk`, or when `createOrder`
     * throws.
     */
    PromptDialog promptDialog;
    /**
     * A single controller reused by every `createOrder` call, each running on its own worker
     * thread.
     */
    WXController wxController = new WXController();
    /**
     * Each tier uses three views: the selling price, a struck-through reference price, and the buy
     * button.
     */
    TextView tv_price_yongjiu;
    TextView tv_price_gray_yongjiu;
    TextView tv_btn_yongjiu;

    TextView tv_price_yinian;
    TextView tv_price_gray_yinian;
    TextView tv_btn_yinian;

    TextView tv_price_bannian;
    TextView tv_price_gray_bannian;
    TextView tv_btn_bannian;

    TextView tv_price_jidu;
    TextView tv_price_gray_jidu;
    TextView tv_btn_jidu;

    TextView tv_price_yuedu;
    TextView tv_price_gray_yuedu;
    TextView tv_btn_yuedu;

    TextView tv_price_tiyan;
    TextView tv_price_gray_tiyan;
    TextView tv_btn_tiyan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        Titlebar.initTitleBar(this);
        promptDialog = new PromptDialog(this);
        // The dialog stays up until a `queryMoney` call succeeds, because only the success branch
        // dismisses it.
        promptDialog.showLoading("加载中...");
        iv_icon = findViewById(R.id.iv_icon);
        iv_vip = findViewById(R.id.iv_vip);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_vip_status = findViewById(R.id.tv_vip_status);
        ll_jiage = findViewById(R.id.ll_jiage);

        /**
         * 永久
         */
        tv_price_yongjiu = findViewById(R.id.tv_price_yongjiu);
        tv_price_gray_yongjiu = findViewById(R.id.tv_price_gray_yongjiu);
        tv_btn_yongjiu = findViewById(R.id.tv_btn_yongjiu);

        /**
         * 一年
         */
        tv_price_yinian = findViewById(R.id.tv_price_yinian);
        tv_price_gray_yinian = findViewById(R.id.tv_price_gray_yinian);
        tv_btn_yinian = findViewById(R.id.tv_btn_yinian);

        /**
         * 半年
         */
        tv_price_bannian = findViewById(R.id.tv_price_bannian);
        tv_price_gray_bannian = findViewById(R.id.tv_price_gray_bannian);
        tv_btn_bannian = findViewById(R.id.tv_btn_bannian);

        /**
         * 季度
         */
        tv_price_jidu = findViewById(R.id.tv_price_jidu);
        tv_price_gray_jidu = findViewById(R.id.tv_price_gray_jidu);
        tv_btn_jidu = findViewById(R.id.tv_btn_jidu);

        /**
         * 月度
         */
        tv_price_yuedu = findViewById(R.id.tv_price_yuedu);
        tv_price_gray_yuedu = findViewById(R.id.tv_price_gray_yuedu);
        tv_btn_yuedu = findViewById(R.id.tv_btn_yuedu);

        /**
         * 体验
         */
        tv_price_tiyan = findViewById(R.id.tv_price_tiyan);
        tv_price_gray_tiyan = findViewById(R.id.tv_price_gray_tiyan);
        tv_btn_tiyan = findViewById(R.id.tv_btn_tiyan);


        // `setFlags` replaces the paint's whole flag set with just the strike-through flag, which
        // gives the reference prices their crossed-out look.
        tv_price_gray_yongjiu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_gray_yinian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_gray_bannian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_gray_jidu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_gray_yuedu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_gray_tiyan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // `findObjects` returns before its result arrives, so the price block hidden on the next
        // line is only shown again in the query's success callback.
        queryMoney();
        UiUtil.gone(ll_jiage);
        initUserInfo();
        // Any String posted under code 10069 makes the header re-read the stored user; the payload
        // itself is ignored, and delivery is moved to the main thread because the views are
        // touched.
        RxBus.getDefault().toObservable(10069, String.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String event) throws Exception {
                        initUserInfo();
                    }
                });
    }

    /**
     * Reads `UserUtil` fresh on every call, so it reflects the latest stored profile. VIP users
     * get the badge and a due date formatted by `DateUtils.formatDate6`; everyone else gets the
     * badge hidden and a not-opened status.
     */
    private void initUserInfo() {
        UiUtil.visible(tv_nick_name);
        UiUtil.visible(tv_vip_status);
        tv_nick_name.setText("ID：" + UserUtil.getUserInfo().getNickName());
        if (UserUtil.isVIP()) {
            UiUtil.visible(iv_vip);
            tv_vip_status.setText("到期时间：" + DateUtils.formatDate6(UserUtil.getUserInfo().getDueTime()));
        } else {
            UiUtil.gone(iv_vip);
            tv_vip_status.setText("会员状态：未开通");
        }
        GlideUtils.loadCircleImageView(this, UserUtil.getUserInfo().getHeadPath(), iv_icon);
    }

    /**
     * The query has no filter, so it fetches every `Money` row. On any error it calls itself again
     * straight away with no count or delay, so the loading dialog remains until some attempt
     * succeeds.
     */
    private void queryMoney() {
        BmobQuery<Money> query = new BmobQuery<Money>();
        query.findObjects(new FindListener<Money>() {
            @Override
            public void done(List<Money> list, BmobException e) {
                if (e == null) {
                    UiUtil.visible(ll_jiage);
                    promptDialog.dismiss();
                    // Rows map to tiers by `vipType` 1 to 6; any other type is skipped. If two
                    // rows share a type, the later one overwrites the earlier one's text and click
                    // listener.
                    for (Money money : list) {
                        switch (money.getVipType()) {
                            case 1:
                                // The displayed price uses `getRealMoney`, while `createOrder`
                                // charges and records `getMoney`. For example, a real price of 6
                                // shows "¥6", and the reference price 6 + 3 = 9 shows "¥ 9" (note
                                // the extra space).
                                tv_price_tiyan.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                tv_price_gray_tiyan.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 3));
                                tv_btn_tiyan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order request is a network call, so it runs on a new
                                        // thread; `createOrder` therefore executes off the main
                                        // thread. `money` is the loop variable captured for this
                                        // tier.
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                            case 2:
                                tv_price_yuedu.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                // Same pattern as tier 1, with the reference price set 10 above
                                // the real price.
                                tv_price_gray_yuedu.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 10));
                                tv_btn_yuedu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                            case 3:
                                tv_price_jidu.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                // Same pattern, with the reference price set 50 above the real
                                // price.
                                tv_price_gray_jidu.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 50));
                                tv_btn_jidu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                            case 4:
                                tv_price_bannian.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                // Same pattern, with the reference price set 120 above the real
                                // price.
                                tv_price_gray_bannian.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 120));
                                tv_btn_bannian.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                            case 5:
                                tv_price_yinian.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                // Same pattern, with the reference price set 260 above the real
                                // price.
                                tv_price_gray_yinian.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 260));
                                tv_btn_yinian.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                            case 6:
                                tv_price_yongjiu.setText("¥" + convertDoubleToString(money.getRealMoney().doubleValue()));
                                // Same pattern, with the reference price set 400 above the real
                                // price.
                                tv_price_gray_yongjiu.setText("¥ " + convertDoubleToString(money.getRealMoney().doubleValue() + 400));
                                tv_btn_yongjiu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.showLoading("加载中...");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrder(money);
                                            }
                                        }).start();
                                    }
                                });
                                break;
                        }
                    }
                } else {
                    // A failed query re-runs the whole fetch; the price block stays hidden until
                    // one attempt succeeds.
                    queryMoney();
                }
            }
        });
    }

    /**
     * Runs every time the screen returns to the foreground, including after the pay screen opened
     * by `sendReq` closes. That is when the saved order is checked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WXserviceImpl wXservice = new WXserviceImpl();
        //查询订单状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Defaults to an empty code when no order has been saved; nothing in this
                    // activity removes the saved code, so the last order is checked on each
                    // resume.
                    String ORDER_CODE = (String) SPUtil.get("ORDER_CODE", "");
                    Map<String, String> reult = null;
                    reult = wXservice.orderQuery(ORDER_CODE);
                    // If the reply lacks "trade_state", `get` returns null and `equals` throws a
                    // NullPointerException. The catch below absorbs it, as it does any query
                    // failure.
                    if (reult.get("trade_state").equals("SUCCESS")) {//SUCCESS—支付成功
                        MyUtil.queryOrder(OpenVipActivity.this, ORDER_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread. `wxPay` returns a map holding the WeChat pay fields plus
     * "orderCode", which are copied into a `PayReq`. The order is recorded through
     * `MyUtil.creatOrder` before WeChat is launched, so payment starts only for a recorded order.
     */
    private void createOrder(Money money) {
        try {
            Map<String, String> reult = wxController.wxPay(UserUtil.getUserId(), money.getMoney());
            final PayReq req = new PayReq();
            req.appId = reult.get("appid");
            req.partnerId = reult.get("partnerid");
            req.prepayId = reult.get("prepayid");
            req.nonceStr = reult.get("noncestr");
            req.timeStamp = reult.get("timestamp");
            req.packageValue = reult.get("package");
            req.sign = reult.get("sign");
            req.extData = reult.get("extdata");
            final String out_trade_no = reult.get("orderCode");
            // The order is recorded with the tier type, the same order number WeChat received, and
            // the amount from `getMoney`.
            MyUtil.creatOrder(money.getVipType(), out_trade_no, money.getMoney(), new MyUtil.OnCreateOrderListener() {
                @Override
                public void onOk() {
                    promptDialog.dismiss();
                    // The code is saved before launching WeChat so that `onResume` can look up
                    // this order when the user comes back.
                    SPUtil.put("ORDER_CODE", out_trade_no);
                    BaseApplication.getWxApi().sendReq(req);
                }

                @Override
                public void onError(BmobException e) {
                    // A recording failure restarts the whole flow, including a new `wxPay` call
                    // and a new order number, and keeps retrying with no limit.
                    createOrder(money);
                }
            });
        } catch (Exception e) {
            // Only failures from the pay request or field copying land here; they close the dialog
            // without telling the user.
            promptDialog.dismiss();
        }
    }

    /**
     * Going through `String.valueOf` gives `BigDecimal` the short decimal text rather than the
     * exact binary value. `toPlainString` then avoids exponent form: 30.0 becomes "30.0",
     * `stripTrailingZeros` turns it into 3E+1, and the result printed is "30".
     */
    private String convertDoubleToString(double value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        BigDecimal trimmedDecimal = decimal.stripTrailingZeros();
        return trimmedDecimal.toPlainString();
    }

}
