/*
 * Places a WeChat Pay app order and prepares the client's payment parameters. wxPay builds a
 * sorted order map. post signs it, sends it as XML and parses the XML reply through parseXml.
 * wxPay then signs a second map for the client. nonce, sign and post are package-level, so the
 * order query reuses the same signing and transport. Every call blocks on the network.
 */
package com.galtefen.basemoudle.wxpayservice;

import android.util.Xml;

import com.galtefen.basemoudle.base.Common;
import com.galtefen.basemoudle.util.SPUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付 APP 下单：向支付服务器（设置 WX_PAY_SERVER）统一下单，返回调起微信支付（PayReq）所需的参数。
 * 请求与应答都是 XML，按微信支付的 MD5 规则签名。同步请求，调用方在子线程里调用。
 */
public class WXController {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param money 金额（分）
     * @return appid, partnerid, prepayid, noncestr, timestamp, package, sign, extdata 与订单号 orderCode
     */
    public Map<String, String> wxPay(String userId, String money) throws Exception {
        // A 17-digit millisecond timestamp plus a suffix from 1000 to 9999 (nextInt(9000) gives 0
        // to 8999), so every code has 21 digits.
        String orderCode = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + (1000 + new Random().nextInt(9000));
        // TreeMap keeps the keys sorted, so the XML body also lists its fields alphabetically.
        Map<String, String> order = new TreeMap<>();
        order.put("appid", Common.WX_APPID);
        order.put("mch_id", Common.WX_MCH_ID);
        order.put("nonce_str", nonce());
        order.put("body", "会员开通");
        order.put("attach", userId);
        order.put("out_trade_no", orderCode);
        order.put("total_fee", money);
        order.put("spbill_create_ip", "127.0.0.1");
        order.put("notify_url", Common.WX_NOTIFY_URL);
        order.put("trade_type", "APP");
        Map<String, String> answer = post("/pay/unifiedorder", order);
        // Both return_code and result_code must be SUCCESS; if either is not, the method throws
        // with the whole reply in the message.
        if (!"SUCCESS".equals(answer.get("return_code")) || !"SUCCESS".equals(answer.get("result_code"))) {
            throw new IOException("unifiedorder failed: " + answer);
        }
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", Common.WX_APPID);
        pay.put("partnerid", Common.WX_MCH_ID);
        pay.put("prepayid", answer.get("prepay_id"));
        pay.put("noncestr", nonce());
        // Seconds, not milliseconds.
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        // Signed before extdata and orderCode are added, so those two are returned outside the
        // signed fields.
        pay.put("sign", sign(pay));
        pay.put("extdata", orderCode);
        pay.put("orderCode", orderCode);
        return pay;
    }

    /**
     * 32 hex characters: a UUID without its hyphens.
     */
    static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 参数按名字排序拼成 k=v&...&key=密钥，MD5 后转大写（空值与 sign 不参与）
     */
    static String sign(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        // Sorting a copy orders by key whatever kind of map is passed in.
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            // Example: {b=2, a=1, c=""} yields the text a=1&b=2&key= followed by the merchant key.
            if (e.getValue() != null && !e.getValue().isEmpty() && !e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(Common.WX_PAY_KEY);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        // %032X keeps the leading zeros that BigInteger drops, so the signature is always 32
        // uppercase hex digits.
        return String.format("%032X", new BigInteger(1, md5));
    }

    /**
     * 签名后以 XML POST 到 WX_PAY_SERVER + path，应答 XML 解析成 Map
     */
    static Map<String, String> post(String path, Map<String, String> fields) throws Exception {
        // Adds sign to the caller's own map before the XML is built, so sign is included in the
        // body.
        fields.put("sign", sign(fields));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Values sit inside CDATA, so characters such as < and & need no escaping.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        xml.append("</xml>");
        // The base URL can be overridden through preferences.
        String server = (String) SPUtil.get("WX_PAY_SERVER", "https://api.mch.weixin.qq.com");
        Request request = new Request.Builder().url(server + path)
                .post(RequestBody.create(MediaType.get("text/xml; charset=utf-8"), xml.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status throws before the body is parsed.
                throw new IOException("HTTP " + response.code() + " " + path);
            }
            return parseXml(response.body().string());
        }
    }

    /**
     * <xml><a>1</a><b>2</b></xml> -> {a=1, b=2}
     */
    static Map<String, String> parseXml(String xml) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 2 means direct children of the root. nextText reads their text, CDATA
            // included, and leaves the parser on the end tag, so deeper elements are skipped and a
            // repeated name keeps its last value.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                String name = parser.getName();
                map.put(name, parser.nextText());
            }
        }
        return map;
    }
}
