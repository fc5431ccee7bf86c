/*
 * Asks the couplet server for the matching line of a couplet. The request is sent asynchronously
 * through OkHttp with 5-second connect and read timeouts. The JSON reply is parsed into
 * XiaLianInfo and its candidate lists are merged. Every outcome is funnelled through back, which
 * hands either a list or null to the listener on the activity's UI thread.
 */
package com.elviza.duilian.util;

import android.app.Activity;

import com.elviza.duilian.bean.XiaLianInfo;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对联服务器的请求
 */
public class OkhttpUtil {

    /**
     * 向对联服务器要上联（或下联）对应的另一联，结果（去重后的列表，失败时为 null）在主线程交给 listener
     */
    public static void getXiaLian(Activity activity, String shanglian, OnDataBackListener<List<String>> listener) {
        // keyword carries the given line, and addQueryParameter percent-encodes it.
        HttpUrl url = HttpUrl.get(SPUtil.get("COUPLET_SERVER", "http://203.0.113.4:3008") + "/couplet/xiaLian")
                .newBuilder().addQueryParameter("keyword", shanglian).build();
        // A new client is built on each call, with 5-second connect and read limits, so a slow
        // server ends in onFailure rather than hanging.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts are reported to the listener as null.
                back(activity, listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> list = null;
                try {
                    XiaLianInfo info = new Gson().fromJson(response.body().string(), XiaLianInfo.class);
                    // 各种分词方式的候选合在一起，去掉重复
                    Set<String> set = new LinkedHashSet<>();
                    // Any exception while reading or parsing, including a reply with no d object
                    // or no sets, is caught below and leaves list null.
                    for (XiaLianInfo.XiaLianData.XialianSystemGeneratedSet s : info.getD().getXialianSystemGeneratedSets()) {
                        // Sets whose candidate list is null are skipped. The LinkedHashSet keeps
                        // the first-seen order. Example: [春风, 秋月] and [秋月, 夏雨] merge into [春风, 秋月,
                        // 夏雨].
                        if (s.getXialianCandidates() != null) set.addAll(s.getXialianCandidates());
                    }
                    list = new ArrayList<>(set);
                } catch (Exception e) {
                    LOG.e("getXiaLian " + e);
                }
                // A reply that parses but has no candidates yields an empty list, not null, so no
                // error toast is shown.
                back(activity, listener, list);
            }
        });
    }

    private static void back(Activity activity, OnDataBackListener<List<String>> listener, List<String> list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast appears only for null, and the listener is still called with null
                // afterwards, so every listener must handle a null list.
                if (list == null) ToastUtil.shortShow("服务器内部错误");
                listener.onDataBack(list);
            }
        });
    }

    public interface OnDataBackListener<T> {
        void onDataBack(T t);
    }
}
