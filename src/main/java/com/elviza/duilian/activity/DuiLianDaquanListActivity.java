/*
 * Shows a list of couplets read from a bundled JSON file chosen by the intent's from extra, with a
 * matching title. onCreate picks the file and title, then parses on a new thread either a flat
 * list or, when dataType is 1, named groups that are flattened into the same list. The adapter
 * holds duiLianBeanList itself, so every load clears and refills that list in place and then
 * notifies the adapter on the UI thread. For grouped data, a bottom popup opened from tv_select
 * narrows the list to one group or restores all of them.
 */
package com.elviza.duilian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.DuiLianDaquanAdapter;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.bean.DuiLianListBean;
import com.elviza.duilian.bean.FuzaListBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianDaquanListActivity extends FragmentActivity implements UnifiedBannerADListener {
    RecyclerView rc_view;
    /**
     * Shared with the adapter by reference; it is only ever cleared and refilled, never
     * reassigned, so the adapter keeps seeing current data.
     */
    List<DuiLianBean> duiLianBeanList = new ArrayList<>();
    /**
     * Popup entries: index 0 is always the 选择全部 entry, followed by the group names in file order.
     */
    List<String> typeNameList = new ArrayList<>();
    DuiLianDaquanAdapter adapter;
    private Button haibao;

    TextView tv_title, tv_select;
    int from;
    int dataType = 0;
    UnifiedBannerView bv;
    ViewGroup bannerContainer;
    String posId;

    /**
     * Set by initDataSourceTitle and read by every loader; stays empty when from matches no case.
     */
    String fileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duilian_daquan_list);
        rc_view = findViewById(R.id.rc_view);
        tv_title = findViewById(R.id.tv_title);
        tv_select = findViewById(R.id.tv_select);

        from = getIntent().getIntExtra("from", 0);
        dataType = getIntent().getIntExtra("dataType", 0);

        // The list is still empty here; the loader threads fill it afterwards.
        adapter = new DuiLianDaquanAdapter(duiLianBeanList, from, this);
        rc_view.setAdapter(adapter);

        // Must run before the loader threads start, since they read fileName.
        initDataSourceTitle();

        // dataType 1 means grouped data and shows the type selector; any other value loads a flat
        // list with the selector hidden.
        if (dataType == 1) {
            UiUtil.visible(tv_select);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initFuzaData();
                }
            }).start();
        } else {
            UiUtil.gone(tv_select);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initSimpleData();
                }
            }).start();
        }

        bannerContainer = findViewById(R.id.bannerContainer3);

    }

    /**
     * Maps from values 0 to 9 to a fixed asset name and title; 10 builds the name from the typeId
     * extra, so typeId "abc" reads abc.json and a missing typeId gives null.json by string
     * concatenation. Other values change nothing.
     */
    private void initDataSourceTitle() {
        switch (from) {
            case 0:
                fileName = "jhdl.json";
                tv_title.setText("结婚对联");
                break;
            case 1:
                fileName = "jrdl.json";
                tv_title.setText("节日对联");
                break;
            case 2:
                fileName = "jsdl.json";
                tv_title.setText("居室对联");
                break;
            case 3:
                fileName = "hsdl.json";
                tv_title.setText("贺寿对联");
                break;
            case 4:
                fileName = "xncl.json";
                tv_title.setText("新年春联");
                break;
            case 5:
                fileName = "jdcl.json";
                tv_title.setText("经典对联");
                break;
            case 6:
                fileName = "gydl.json";
                tv_title.setText("格言对联");
                break;
            case 7:
                fileName = "sxcl.json";
                tv_title.setText("春联生肖版");
                break;
            case 8:
                fileName = "msdl.json";
                tv_title.setText("名胜古迹联");
                break;
            case 9:
                fileName = "wanlian.json";
                tv_title.setText("挽联");
                break;
            case 10:
                String typeId = getIntent().getStringExtra("typeId");
                String title = getIntent().getStringExtra("title");
                fileName = typeId + ".json";
                tv_title.setText(title);
                break;
        }
    }

    /**
     * Runs on a worker thread. The file is parsed here; the list is refilled and notified on the UI
     * thread. A null parse result throws at getData().
     */
    private void initSimpleData() {
        LOG.e(">>>>>>>>>>>>>>>>>>>>   fileName " + fileName);
        Gson gson = new Gson();
        DuiLianListBean duiLianListInfo = gson.fromJson(SimulateNetAPI.getOriginalFundData(this, fileName), DuiLianListBean.class);
        LOG.e(">>>>>>>>>>>>>>>>>>>>   duiLianListInfo " + duiLianListInfo);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duiLianBeanList.clear();
                duiLianBeanList.addAll(duiLianListInfo.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Parses the groups on the calling thread, then flattens them on the UI thread: groups A with
     * 3 items and B with 2 give the names 选择全部, A, B and a list of 5. It then builds the popup and
     * binds tv_select to it. When called again from onSelect it is already on the UI thread, so
     * runOnUiThread runs the block at once and a new popup replaces the click target.
     */
    private void initFuzaData() {
        Gson gson = new Gson();
        FuzaListBean fuzaListInfo = gson.fromJson(SimulateNetAPI.getOriginalFundData(this, fileName), FuzaListBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duiLianBeanList.clear();
                typeNameList.clear();
                typeNameList.add("选择全部");
                for (FuzaListBean.FuzaBean bean : fuzaListInfo.getData()) {
                    typeNameList.add(bean.getName());
                    duiLianBeanList.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();

                // Keeping the popup on dismiss lets it be shown again. selectTypePosition marks
                // the current choice.
                BottomListPopupView bottomListPopupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                        .asBottomList("请选择类型", typeNameList.toArray(new String[typeNameList.size()]), null,
                                selectTypePosition, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Remembers the index that initFuzaData passes to the
                                        // popup the next time it builds one.
                                        selectTypePosition = position;
                                        tv_title.setText(text);
                                        // The literal must match the entry added at index 0; any
                                        // other text is treated as a group name.
                                        if ("选择全部".equals(text)) {
                                            initFuzaData();
                                        } else {
                                            getSearchData(text);
                                        }
                                        // Jumps back to the top because the list content was
                                        // replaced.
                                        rc_view.scrollToPosition(0);
                                    }
                                });
                tv_select.setOnClickListener(v -> bottomListPopupView.show());
            }
        });
    }

    /**
     * Re-parses the whole file and keeps only groups whose name equals text exactly; groups that
     * share a name are merged in file order. The filtering runs on the calling thread, here the UI
     * thread from onSelect, and only the notify goes through runOnUiThread.
     */
    private void getSearchData(String text) {
        Gson gson = new Gson();
        FuzaListBean fuzaListInfo = gson.fromJson(SimulateNetAPI.getOriginalFundData(this, fileName), FuzaListBean.class);
        duiLianBeanList.clear();
        for (FuzaListBean.FuzaBean bean : fuzaListInfo.getData()) {
            if (bean.getName().equals(text)) {
                duiLianBeanList.addAll(bean.getList());
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the activity itself; XPopup.Builder uses it as the popup context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter gave the process-wide synthesizer this activity and its listener.
        SpeechSynthesizer.getInstance().release();
    }

    /**
     * Banner callbacks are empty, so ad events change nothing on this screen.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Starts at 0, the 选择全部 entry, so the first popup marks all types as chosen.
     */
    int selectTypePosition = 0;
}
