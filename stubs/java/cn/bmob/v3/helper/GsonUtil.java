// Stand-in for the Bmob SDK's GsonUtil: gson text of an object (the app keeps its user as this JSON).
package cn.bmob.v3.helper;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
