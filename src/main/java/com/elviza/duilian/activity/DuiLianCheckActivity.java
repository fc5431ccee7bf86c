/*
 * Checks the tonal pattern of a user-entered couplet through a remote HTTP service and shows the
 * result as formatted, copyable text. Both inputs are filtered and must be non-empty Chinese text.
 * The check button consults a daily quota kept in shared preferences, shows a loading dialog, and
 * starts an asynchronous request from a worker thread. The reply is parsed on the UI thread, where
 * a successful result is rendered, the copy text is built and the quota is spent. On failure the
 * remembered last request is cleared so it can be sent again.
 */
package com.elviza.duilian.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.DuiLianCheck;
import com.elviza.duilian.util.ChineseCheck;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DuiLianCheckActivity extends FragmentActivity {
    /**
     * Preference keys for the remaining free check count and the day it was last reset.
     */
    private String WATER_NUM = "water_num";
    private String OLD_TIME = "old_time";
    View btn_check, btn_copy;
    EditText et_shanglian, et_xialian;
    TextView tv_text;
    private String copyStr = "";
    PromptDialog promptDialog;
    /**
     * The last pair sent, which check compares against to skip an identical request; a failure
     * clears both so the same pair may be sent again.
     */
    String oldShang = "", oldXia = "";
    /**
     * Checks granted per day to users under the quota, and the value the count resets to.
     */
    int freeNum = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duilian_pingze);
        et_shanglian = findViewById(R.id.et_shanglian);
        et_xialian = findViewById(R.id.et_xialian);
        et_shanglian.setFilters(ChineseCheck.getInputFilter());
        et_xialian.setFilters(ChineseCheck.getInputFilter());
        btn_check = findViewById(R.id.btn_check);
        tv_text = findViewById(R.id.tv_text);
        btn_copy = findViewById(R.id.btn_copy);
        // copyStr is filled only after a successful check.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianCheckActivity.this,
                        "取消", "确定", "你确定要复制吗？", new OnDialogOnclikListener() {
                            @Override
                            protected void confirm() {
                                copyContentToClipboard(copyStr);
                            }
                        });
            }

        });

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianCheckActivity.this,
                        "取消", "确定", "你确定要继续吗？", new OnDialogOnclikListener() {
                            @Override
                            protected void confirm() {
                                String shanglian = et_shanglian.getText().toString().trim();
                                String xialian = et_xialian.getText().toString().trim();
                                if (TextUtils.isEmpty(shanglian)) {
                                    ToastUtil.shortShow("请输入上联");
                                    return;
                                }
                                if (TextUtils.isEmpty(xialian)) {
                                    ToastUtil.shortShow("请输入下联");
                                    return;
                                }
                                // Each line must pass isSure, which shows its own toast on
                                // failure.
                                if (!isSure(shanglian)) return;
                                if (!isSure(xialian)) return;

                                // Users outside the quota get 10000 from getNum and always pass;
                                // the rest need at least one check left for the day.
                                if (getNum() >= 1) {
                                    //请求
                                    promptDialog = new PromptDialog(DuiLianCheckActivity.this);
                                    promptDialog.showLoading("正在检查平仄");
                                    // check only sets up an asynchronous call, so this thread ends
                                    // quickly and results arrive on OkHttp's callback thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            check(DuiLianCheckActivity.this, shanglian, xialian);
                                        }
                                    }).start();
                                } else {
                                    ToastUtil.shortShow("您当日免费使用的机会已用完，开通VIP后可无限使用");
                                }


                            }
                        });

            }

        });

    }

    public void copyContentToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.shortShow("已复制到剪切板");
    }

    private boolean isSure(String s) {
        // matches needs the whole string to be one or more characters from U+4E00 to U+9FA5, so
        // letters, digits, punctuation and inner spaces are rejected.
        if (!s.matches("[\\u4e00-\\u9fa5]+") || s.equals(" ")) {
            ToastUtil.toastCenter(DuiLianCheckActivity.this, "只能输入中文");
            return false;
        } else {
            return true;
        }
    }

    public void check(Activity activity, String shanglian, String xialian) {
        // A pair identical to the last one only closes the loading dialog: no request is sent, the
        // previous result stays on screen and no quota is spent.
        if (oldShang.equals(shanglian) && oldXia.equals(xialian)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    promptDialog.dismiss();
                }
            });
            return;
        }
        // Recorded before the request, so a second tap while the call runs counts as a repeat.
        oldShang = shanglian;
        oldXia = xialian;
        // The two lines are joined by the letter a into one query value, e.g. 上联 and 下联 become
        // 上联a下联; the server base comes from the COUPLET_SERVER preference, with a built-in
        // fallback.
        String dujiao = shanglian + "a" + xialian;
        String url = SPUtil.get("COUPLET_SERVER", "http://203.0.113.4:3008") + "/couplet/pingZeNew?keyword=" + dujiao;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // A new client is built for each check, with 5-second connect, write and read timeouts; a
        // timeout ends in onFailure.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(5, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            // Runs off the UI thread, so the view changes and the reset of the remembered pair are
            // posted to it.
            @Override
            public void onFailure(Call call, IOException e) {
                //主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldShang = "";
                        oldXia = "";
                        promptDialog.dismiss();
                        ToastUtil.shortShow("服务器内部错误");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                oldShang = shanglian;
                oldXia = xialian;
                // The body stream is read here on the callback thread; parsing and display then
                // run on the UI thread.
                String responseData = response.body().string();
                LOG.e(">>>>>>>>>>>>>>>>>>>>>>>>>>  responseData  " + responseData);
                Gson gson = new Gson();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            promptDialog.dismiss();
                            DuiLianCheck check = gson.fromJson(responseData, DuiLianCheck.class);
                            String data = check.data;
                            // A reply whose data holds this message is only shown as a toast.
                            if (data.contains("您输入的数据有误")) {
                                ToastUtil.shortShow(data);
                            } else {
                                // Break markers in the data become HTML br tags before
                                // Html.fromHtml renders them.
                                String html = data.replace("br/", "<br>");

                                // Only status 200 updates the view, the copy text and the quota;
                                // any other status just closes the dialog.
                                if (check.status == 200) {
                                    Spanned spanned = Html.fromHtml(html);
                                    tv_text.setText(spanned);
                                    btn_copy.setVisibility(View.VISIBLE);
                                    copyStr = "上联：" + shanglian + "\n";
                                    copyStr = copyStr + "下联：" + xialian + "\n";
                                    copyStr = copyStr + "平仄检查：" + "\n";
                                    copyStr = copyStr + spanned.toString();
                                    // Users without a quota have the count reset to freeNum;
                                    // others spend one check, e.g. 2 becomes 1 and then 0, after
                                    // which the check button shows the VIP toast until the day
                                    // changes.
                                    if (UserUtil.isVIP() || !BaseSplashActivity.isApplyQuanXian) {
                                        SPUtil.put(WATER_NUM, freeNum);
                                    } else {
                                        SPUtil.put(WATER_NUM, getNum() - 1);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            LOG.e(e.getMessage());
                            oldShang = "";
                            oldXia = "";
                            promptDialog.dismiss();
                            ToastUtil.shortShow("服务器内部错误");
                        }

                    }
                });

            }
        });

    }

    private int getNum() {
        // VIP users, and the case where isApplyQuanXian is false, skip the date and count logic
        // with 10000.
        if (UserUtil.isVIP()) {
            return 10000;
        }
        if (!BaseSplashActivity.isApplyQuanXian) {
            return 10000;
        }
        // Formats today's local date to the day, so calls on the same calendar day give the same
        // string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // reset the free uses when the day changes
        String currentTimeOld = (String) SPUtil.get(OLD_TIME, "");
        // The first call only records the day and keeps the default count; a later call on a new
        // day resets the count to freeNum.
        if (currentTimeOld.equals("")) {
            SPUtil.put(OLD_TIME, date);
        } else {
            if (!date.equals(currentTimeOld)) {
                SPUtil.put(OLD_TIME, date);
                SPUtil.put(WATER_NUM, freeNum);
            }
        }
        // Read back as an int, or freeNum when no count is stored.
        int num = (int) SPUtil.get(WATER_NUM, freeNum);

        return num;
    }
}
