/*
 * Stand-in for the WeChat sign-in server (the app's WX_API_SERVER setting, default https://api.weixin.qq.com),
 * which can't be had here. Plain answers: the user is made from the code the WeChat app handed over.
 *   GET /sns/oauth2/access_token?appid=..&secret=..&code=..&grant_type=authorization_code
 *       {access_token, expires_in, refresh_token, openid, scope, unionid}; no code: {errcode 40029}
 *   GET /sns/userinfo?access_token=..&openid=..
 *       {openid, unionid "union_<code>", nickname "微信用户<code>", sex 1, province, city, country, headimgurl ""};
 *       a token it did not give: {errcode 40001}
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WxLoginServer extends StubServer {
    private final Map<String, String> codeByToken = new ConcurrentHashMap<>();
    @Override
    protected void paths(HttpServer server) {
        server.createContext("/sns/oauth2/access_token", ex -> json(ex, accessToken(query(ex))));
        server.createContext("/sns/userinfo", ex -> json(ex, userInfo(query(ex))));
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
}
