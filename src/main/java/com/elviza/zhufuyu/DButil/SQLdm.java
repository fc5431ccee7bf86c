package com.elviza.zhufuyu.DButil;

import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.elviza.zhufuyu.bean.ZhuFuDBBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the greeting messages shipped with the app: assets/zhufuyu.json maps each category id
 * (the ids of festivals.json and wishs.json) to its messages.
 */
public class SQLdm {

    /**
     * The messages of category id, in file order; an empty list when the id has none.
     */
    public static List<ZhuFuDBBean> geZhuFuDBBeanList(int id) {
        List<ZhuFuDBBean> list = new ArrayList<>();
        try {
            String json = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "zhufuyu.json");
            JSONArray array = new JSONObject(json).optJSONArray(String.valueOf(id));
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new ZhuFuDBBean(o.getInt("mid"), o.getString("message")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
