/*
 * Runs a matching quiz. The screen shows an upper line and a shuffled set of candidate lower
 * lines, one of which is correct. Questions come from the "duilian.json" asset and go into the
 * static duiLianBeanList, which every onCreate replaces. setPage binds one question by index; a
 * correct pick adds that upper line to the preference set "PIPEI_PASS_SHANG_LIAN" and offers the
 * next question. The hint button shows two dialogs in turn and reveals the answer in the second.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.DuiLianPeiDuiAdapter;
import com.elviza.duilian.bean.DuiLianGameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DuiLianPeiDuiActivity extends FragmentActivity {

    /**
     * Static, so it outlives this instance; initSimpleData swaps in a freshly parsed list.
     */
    public static List<DuiLianGameBean> duiLianBeanList = new ArrayList<>();

    TextView shanglian;
    /**
     * Index of the shown question, updated by setPage.
     */
    int position;

    RecyclerView rc_view;
    DuiLianPeiDuiAdapter adapter;

    View rl_tixing;
    View rl_share;
    View rl_next;
    /**
     * The shown question, read both by the hint dialog and by the answer check.
     */
    DuiLianGameBean nowDuiLian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar.initTitleBar(this);
        setContentView(R.layout.activity_duilian_pipei);
        shanglian = findViewById(R.id.shanglian);
        rc_view = findViewById(R.id.rc_view);
        rl_tixing = findViewById(R.id.rl_tixing);
        rl_share = findViewById(R.id.rl_share);
        rl_next = findViewById(R.id.rl_next);
        // The starting index must be within the loaded list, because setPage calls get(index) on
        // it.
        position = getIntent().getIntExtra("position", 0);
        // Loads before setPage, since setPage indexes into the list.
        initSimpleData();
        setPage(position);
        rl_tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog urges the user to think again; only its confirm opens the
                // second dialog, whose message is the correct lower line.
                UtilDialog.showWarningDialog(DuiLianPeiDuiActivity.this, "关闭", "显示答案", "建议多想想，记忆更深刻!", false, new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        //显示答案
                        UtilDialog.showWarningDialog(DuiLianPeiDuiActivity.this, "关闭", "确定", nowDuiLian.getSecond(), false, new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {

                            }
                        });
                    }
                });
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Each call builds a new adapter with fresh options and attaches a new listener, so any
     * earlier page's state is dropped.
     */
    final void setPage(int index) {
        position = index;
        nowDuiLian = duiLianBeanList.get(index);
        rc_view.setAdapter(adapter = new DuiLianPeiDuiAdapter(getOther3XiaLian(nowDuiLian.getSecond())));
        shanglian.setText(nowDuiLian.getFirst());
        // This lambda's position parameter shadows the field and is the tapped row within the
        // current options.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String item = (String) adapter.getData().get(position);
            LOG.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>    answer  item " + item);
            LOG.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>    answer  nowDuiLian.getSecond() " + nowDuiLian.getSecond());
            // A wrong pick does nothing, and the user can try again.
            if (item.equals(nowDuiLian.getSecond())) {
                //切换到下一页面
                Set<String> setString = SPUtil.getSetString("PIPEI_PASS_SHANG_LIAN");
                setString.add(nowDuiLian.getFirst());
                SPUtil.saveSetString("PIPEI_PASS_SHANG_LIAN", setString);
                UtilDialog.showWarningDialog(this, "取消", "下一题", "恭喜您，答对了!", false, new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // index is captured from this setPage call. With 20 questions, index 18
                        // moves to 19, and index 19 finishes the activity.
                        if (index + 1 < duiLianBeanList.size()) setPage(index + 1); else finish();
                    }

                    @Override
                    protected void cancle() {
                    }
                });
            }
        });
    }

    private void initSimpleData() {

        duiLianBeanList = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(this, "duilian.json"), new TypeToken<List<DuiLianGameBean>>() {
        }.getType());

    }


    /**
     * Starts with the correct line, then adds distinct lower lines from random entries until four
     * are held or the draws run out. The number of draws equals the list size, and repeats are
     * skipped. A three-question list therefore gives at most three options, and an unlucky run of
     * repeats can give fewer than four even on a large list.
     */
    private List<String> getOther3XiaLian(String dongXia) {
        List<String> stringList = new ArrayList<>();
        stringList.add(dongXia);
        Random random = new Random();
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> duiLianBeanList  " + duiLianBeanList.size());
        for (int i = 0; i < duiLianBeanList.size(); i++) {
            // Drawing is with replacement, so the same entry, or the correct one, may come up
            // again.
            DuiLianGameBean duiLianGameBean = duiLianBeanList.get(random.nextInt(duiLianBeanList.size()));
            if (!stringList.contains(duiLianGameBean.getSecond())) {
                LOG.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> duiLianBeanList add ");
                stringList.add(duiLianGameBean.getSecond());
            }
            // Returns as soon as four distinct lines are held; shuffling moves the correct one to
            // a random slot.
            if (stringList.size() == 4) {
                Collections.shuffle(stringList);
                return stringList;
            }
        }
        // If the draws are exhausted, the shorter list is still shuffled.
        Collections.shuffle(stringList);
        return stringList;
    }
}
