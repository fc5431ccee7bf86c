/*
 * Queries an app payment order by its order code, reusing WXController's nonce, signing and XML
 * transport.
 */
package com.galtefen.basemoudle.wxpayservice;

import com.galtefen.basemoudle.base.Common;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付查询订单：向支付服务器（设置 WX_PAY_SERVER）查询，trade_state 为 SUCCESS 时已支付。同步请求。
 */
public class WXserviceImpl {

    /**
     * 没有订单号时不查询，返回空 Map
     */
    public Map<String, String> orderQuery(String orderCode) throws Exception {
        // An empty Map here means that no query was made.
        if (orderCode == null || orderCode.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, String> query = new TreeMap<>();
        query.put("appid", Common.WX_APPID);
        query.put("mch_id", Common.WX_MCH_ID);
        query.put("out_trade_no", orderCode);
        query.put("nonce_str", WXController.nonce());
        // post adds the signature. The reply is returned unchecked, so callers must read
        // return_code and trade_state themselves.
        return WXController.post("/pay/orderquery", query);
    }
}
