// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), a server the app cannot reach here.
// Keeps each table (the class's simple name) in memory for the process: objectId -> the object as gson JSON.
// A table's first rows come from the classpath file bmob/<Table>.json (a JSON array), read on first use.
// Listeners are answered on the main thread, like the SDK's callbacks.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Bmob {

    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();

    static final Gson GSON = new Gson();

    /** Nothing to connect to: the store is in this process. */
    public static void initialize(Context context, String applicationId) {
    }

    /** Empties every table; the next use reads the data files again (tests start from a clean store). */
    public static synchronized void reset() {
        tables.clear();
    }

    static synchronized Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            InputStream in = Bmob.class.getClassLoader().getResourceAsStream("bmob/" + name + ".json");
            if (in != null) {
                JsonArray array = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : array) {
                    JsonObject row = e.getAsJsonObject();
                    if (!row.has("objectId")) {
                        row.addProperty("objectId", newObjectId());
                    }
                    rows.put(row.get("objectId").getAsString(), row);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    static String newObjectId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
