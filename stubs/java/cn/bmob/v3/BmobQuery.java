// Stand-in for the Bmob SDK's BmobQuery: finds the rows of the in-memory store (see Bmob) whose fields equal the given values.
package cn.bmob.v3;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {

    private final Map<String, JsonElement> equalTo = new LinkedHashMap<>();

    /**
     * No cap unless setLimit is called in this stub, unlike the Bmob SDK, which returns 10 rows by
     * default.
     */
    private int limit = Integer.MAX_VALUE;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, Bmob.GSON.toJsonTree(value));
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The table is the class named by the listener's type argument, e.g. new FindListener<UserInfo>() {...}. */
    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final List<T> found = new ArrayList<>();
        synchronized (Bmob.class) {
            for (JsonObject row : Bmob.table(type.getSimpleName()).values()) {
                if (found.size() >= limit) {
                    break;
                }
                boolean match = true;
                for (Map.Entry<String, JsonElement> where : equalTo.entrySet()) {
                    JsonElement value = row.get(where.getKey());
                    match &= value == null ? where.getValue().isJsonNull() : value.equals(where.getValue());
                }
                if (match) {
                    found.add(Bmob.GSON.fromJson(row, type));
                }
            }
        }
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(found, null);
            }
        });
    }
}
