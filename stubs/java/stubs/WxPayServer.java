/*
 * Stand-in for the WeChat Pay server (the app's WX_PAY_SERVER setting, default https://api.mch.weixin.qq.com),
 * which can't be had here. Billing stand-in: it never pays an order by itself, every order stays unpaid.
 *   POST /pay/unifiedorder  XML with out_trade_no, total_fee, ... -> XML with return_code, result_code, prepay_id
 *   POST /pay/orderquery    XML with out_trade_no -> XML with trade_state NOTPAY, or SUCCESS for an order that
 *                           test code alone has marked paid (stubs.Payer, among the tests: a user who pays);
 *                           an order it does not know: result_code FAIL, err_code ORDERNOTEXIST
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WxPayServer extends StubServer {
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);
    /** out_trade_no -> paid; nothing here sets true */
    final Map<String, Boolean> orders = new ConcurrentHashMap<>();

    @Override
    protected void paths(HttpServer server) {
        server.createContext("/pay/unifiedorder", ex -> answer(ex, unifiedOrder(fields(ex))));
        server.createContext("/pay/orderquery", ex -> answer(ex, orderQuery(fields(ex))));
    }

    private Map<String, String> unifiedOrder(Map<String, String> in) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("return_code", "SUCCESS");
        m.put("return_msg", "OK");
        String no = in.get("out_trade_no"), fee = in.get("total_fee");
        if (no == null || no.isEmpty() || fee == null || !fee.matches("[1-9][0-9]*")) {
            m.put("result_code", "FAIL");
            m.put("err_code", "PARAM_ERROR");
            return m;
        }
        orders.putIfAbsent(no, false);
        m.put("result_code", "SUCCESS");
        m.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        m.put("trade_type", "APP");
        m.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        return m;
    }

    private Map<String, String> orderQuery(Map<String, String> in) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("return_code", "SUCCESS");
        m.put("return_msg", "OK");
        Boolean paid = in.get("out_trade_no") == null ? null : orders.get(in.get("out_trade_no"));
        if (paid == null) {
            m.put("result_code", "FAIL");
            m.put("err_code", "ORDERNOTEXIST");
            return m;
        }
        m.put("result_code", "SUCCESS");
        m.put("out_trade_no", in.get("out_trade_no"));
        m.put("trade_state", paid ? "SUCCESS" : "NOTPAY");
        return m;
    }

    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> m = new HashMap<>();
        Matcher matcher = FIELD.matcher(xml);
        while (matcher.find()) {
            m.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        return m;
    }

    private static void answer(HttpExchange ex, Map<String, String> body) throws IOException {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : body.entrySet()) {
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        send(ex, "text/xml", xml.append("</xml>").toString());
    }
}
