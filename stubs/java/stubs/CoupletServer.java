/*
 * Stand-in for the couplet server (the app's COUPLET_SERVER setting, default http://203.0.113.4:3008),
 * which can't be had here. Plain answers, no AI:
 *   GET /couplet/pingZeNew?keyword=<上联>a<下联>  tone check (平仄 from pinyin4j), shape of bean.DuiLianCheck
 *   GET /couplet/xiaLian?keyword=<一联>           a few lines of the same length (the other line), shape of bean.XiaLianInfo
 *   GET /poem?keyword=<藏头字>                      acrostic poems, shape of cangtoushi.PoetryPoJo0
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoupletServer extends StubServer {
    private static final String POOL = "春风花开山河天云人家星明心年丰福满岁月景秀好地喜乐宇气日照水绿柳燕瑞雪";
    private static final String POEM_POOL = "风花雪月山水云天江湖日夜千里万家春色梅香竹影松声明光长远清流";
    @Override
    protected void paths(HttpServer server) {
        server.createContext("/couplet/pingZeNew", ex -> json(ex, pingZe(keyword(ex))));
        server.createContext("/couplet/xiaLian", ex -> json(ex, xiaLian(keyword(ex))));
        server.createContext("/poem", ex -> json(ex, poem(keyword(ex))));
    }

    private static String keyword(HttpExchange ex) {
        return query(ex).getOrDefault("keyword", "").trim();
    }

    /** '平', '仄', or 0 when the character has no pinyin with a tone 1-4. */
    static char tone(char c) {
        String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
        if (py != null) {
            for (String p : py) {
                char t = p.charAt(p.length() - 1);
                if (t == '1' || t == '2') return '平';
                if (t == '3' || t == '4') return '仄';
            }
        }
        return 0;
    }

    private static String tones(String line) {
        StringBuilder sb = new StringBuilder();
        for (char c : line.toCharArray()) {
            char t = tone(c);
            sb.append(t == 0 ? '？' : t);
        }
        return sb.toString();
    }

    /** keyword is upper line + "a" + lower line; data lines are separated by "br/" (the client makes them <br>). */
    static Map<String, Object> pingZe(String keyword) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[] two = keyword.split("a", 2);
        if (two.length != 2 || two[0].isEmpty() || two[0].length() != two[1].length()) {
            m.put("status", 400);
            m.put("data", "您输入的数据有误：上联和下联字数不一致");
            return m;
        }
        String t1 = tones(two[0]), t2 = tones(two[1]);
        boolean ok = t1.endsWith("仄") && t2.endsWith("平");
        m.put("status", 200);
        m.put("data", "上联：" + two[0] + "br/平仄：" + t1 + "br/下联：" + two[1] + "br/平仄：" + t2 + "br/"
                + (ok ? "上联末字仄、下联末字平，符合上仄下平" : "不符合上仄下平：上联末字应为仄声，下联末字应为平声"));
        return m;
    }

    /** Lines of the keyword's length: each character answered by a pool character of the opposite tone. */
    static Map<String, Object> xiaLian(String keyword) {
        List<String> ping = new ArrayList<>(), ze = new ArrayList<>(), all = new ArrayList<>();
        for (char c : POOL.toCharArray()) {
            all.add(String.valueOf(c));
            (tone(c) == '平' ? ping : ze).add(String.valueOf(c));
        }
        List<String> lines = new ArrayList<>();
        for (int k = 0; k < 5 && !keyword.isEmpty(); k++) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyword.length(); i++) {
                char t = tone(keyword.charAt(i));
                List<String> from = t == '平' ? ze : t == '仄' ? ping : all;
                sb.append(from.get((keyword.charAt(i) + i * 3 + k * 5) % from.size()));
            }
            lines.add(sb.toString());
        }
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("SegmentPattern", keyword.isEmpty() ? "" : "1-" + keyword.length());
        set.put("XialianCandidates", lines);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("__type", "SystemGeneratedSets:#DuilianForwarding");
        d.put("XialianSystemGeneratedSets", Collections.singletonList(set));
        d.put("XialianWellKnownSets", new ArrayList<>());
        return Collections.singletonMap("d", d);
    }

    /** Three poems (5, 7, 5 characters a line), one line per head character, starting with it. */
    static Map<String, Object> poem(String keyword) {
        StringBuilder pool = new StringBuilder();
        for (char c : POEM_POOL.toCharArray()) if (keyword.indexOf(c) < 0) pool.append(c);
        if (pool.length() == 0) pool.append(POEM_POOL);
        List<String> poems = new ArrayList<>();
        int[] lengths = {5, 7, 5};
        for (int p = 0; p < lengths.length && !keyword.isEmpty(); p++) {
            StringBuilder poem = new StringBuilder();
            for (int j = 0; j < keyword.length(); j++) {
                char head = keyword.charAt(j);
                poem.append(head);
                for (int m = 1; m < lengths[p]; m++) {
                    poem.append(pool.charAt((head * 7 + j * 13 + p * 11 + m) % pool.length()));
                }
                poem.append(j % 2 == 0 && j < keyword.length() - 1 ? "，" : "。");
            }
            poems.add(poem.toString());
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("data", poems);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", poems.isEmpty() ? 400 : 200);
        m.put("message", message);
        return m;
    }
}
