/*
 * Stand-in for the WeChat sign-in server (the app's WX_API_SERVER setting, default https://api.weixin.qq.com),
 * which can't be had here. Plain answers: the user is made from the code the WeChat app handed over.
 *   GET /sns/oauth2/access_token?appid=..&secret=..&code=..&grant_type=authorization_code
 *       {access_token, expires_in, refresh_token, openid, scope, unionid}; no code: {errcode 40029}
 *   GET /sns/userinfo?access_token=..&openid=..
 *       {openid, unionid "union_<code>", nickname "微信用户<code>", sex 1, province, city, country, headimgurl ""};
 *       a token it did not give: {errcode 40001}
 * Runs on 127.0.0.1 with a free port: start() returns "http://127.0.0.1:PORT", stop() ends it.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WxLoginServer {
    private final Map<String, String> codeByToken = new ConcurrentHashMap<>();
    private HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", ex -> answer(ex, accessToken(query(ex))));
        server.createContext("/sns/userinfo", ex -> answer(ex, userInfo(query(ex))));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private Map<String, Object> accessToken(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        String code = q.get("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(q.get("grant_type"))) {
            m.put("errcode", 40029);
            m.put("errmsg", "invalid code");
            return m;
        }
        String token = "token_" + code;
        codeByToken.put(token, code);
        m.put("access_token", token);
        m.put("expires_in", 7200);
        m.put("refresh_token", "refresh_" + code);
        m.put("openid", "openid_" + code);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", "union_" + code);
        return m;
    }

    private Map<String, Object> userInfo(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        String code = q.get("access_token") == null ? null : codeByToken.get(q.get("access_token"));
        if (code == null || !("openid_" + code).equals(q.get("openid"))) {
            m.put("errcode", 40001);
            m.put("errmsg", "invalid credential, access_token is invalid");
            return m;
        }
        m.put("openid", "openid_" + code);
        m.put("nickname", "微信用户" + code);
        m.put("sex", 1);
        m.put("province", "广东");
        m.put("city", "广州");
        m.put("country", "中国");
        m.put("headimgurl", "");
        m.put("unionid", "union_" + code);
        return m;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static void answer(HttpExchange ex, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
