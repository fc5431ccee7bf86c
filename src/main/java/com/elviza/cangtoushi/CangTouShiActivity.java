/*
 * Turns the characters typed into et_content into acrostic poems. Pressing btn_make trims the
 * input, rejects an empty string, and calls getPoetry only from the play() callback that
 * PlayNumUtil.playShiCheck receives. getPoetry queries the couplet server's /poem endpoint. OkHttp
 * then delivers the answer on a background thread. The result or a toast is posted back to the UI
 * thread, where a non-empty list replaces the RecyclerView's adapter.
 */
package com.elviza.cangtoushi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elviza.cangtoushi.adapter.PoetryAdapter;
import com.elviza.duilian.util.ChineseCheck;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 藏头诗：输入藏头字，PlayNumUtil 放行后向对联服务器要诗，PoetryAdapter 列出。
 */
public class CangTouShiActivity extends AppCompatActivity {
    EditText et_content;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cangtoushi);
        et_content = findViewById(R.id.et_content);
        recyclerView = findViewById(R.id.recyclerView);
        // The input filter strips every non-Chinese character as it is typed, so the keyword sent
        // to the server holds only Chinese characters.
        et_content.setFilters(ChineseCheck.getInputFilter());
        findViewById(R.id.btn_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content is captured here as a final local, so the request and the adapter both
                // use the text as it was at the click, even if the field changes before the reply
                // arrives.
                final String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.shortShow(CangTouShiActivity.this, "请输入藏头字");
                    return;
                }
                PlayNumUtil.playShiCheck(CangTouShiActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        getPoetry(content);
                    }
                });
            }
        });
    }

    private void getPoetry(final String content) {
        // The base address comes from SPUtil under COUPLET_SERVER, with a literal fallback. The
        // keyword goes through addQueryParameter, which percent-encodes the Chinese characters, so
        // "春风" becomes an encoded keyword query value.
        HttpUrl url = HttpUrl.get(SPUtil.get("COUPLET_SERVER", "http://203.0.113.4:3008") + "/poem")
                .newBuilder().addQueryParameter("keyword", content).build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks run off the main thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.shortShow(CangTouShiActivity.this, "网络错误，请稍后再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that is not valid JSON leaves parsed null. That falls into the "no poem"
                // branch below instead of ending the callback.
                PoetryPoJo0 parsed = null;
                try {
                    parsed = new Gson().fromJson(response.body().string(), PoetryPoJo0.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                final PoetryPoJo0 poJo = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null object, message, data or an empty list are all treated as
                        // "nothing generated", and the previous list stays on screen.
                        if (poJo == null || poJo.message == null || poJo.message.data == null || poJo.message.data.isEmpty()) {
                            ToastUtil.shortShow(CangTouShiActivity.this, "没有生成藏头诗，请换几个字试试");
                            return;
                        }
                        // A fresh adapter is set on each success, on a copy of the data list. The
                        // typed content is passed along with it.
                        recyclerView.setAdapter(new PoetryAdapter(R.layout.item_poetry, new ArrayList<>(poJo.message.data), content));
                    }
                });
            }
        });
    }
}
