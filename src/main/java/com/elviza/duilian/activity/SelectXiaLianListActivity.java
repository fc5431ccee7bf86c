/*
 * Shows a list of candidate lower couplet lines and hands the tapped one back through EventBus
 * before closing. The adapter and click handler share one list, and the tapped entry is posted as
 * a `MessageEvent`.
 */
package com.elviza.duilian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.SelectXiaLianAdapter;
import com.elviza.duilian.bean.MessageEvent;
import com.elviza.duilian.bean.XialianBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectXiaLianListActivity extends Activity {
    RecyclerView rc_view;
    SelectXiaLianAdapter adapter;
    /**
     * This list is handed by reference to the adapter, and the click handler indexes into it, so
     * adapter positions and list indices must stay aligned.
     */
    List<XialianBean> xialianBeans = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xialian_select_list);
        rc_view = findViewById(R.id.rc_view);
        adapter = new SelectXiaLianAdapter(xialianBeans);
        rc_view.setAdapter(adapter);
        getIntent().getStringExtra("shanglian");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Only items of type `XialianBean.DATA` react; taps on other item types are ignored
            // and the screen stays open.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XialianBean xialianBean = xialianBeans.get(position);
                if (xialianBean.getItemType() == XialianBean.DATA) {
                    MessageEvent messageEvent = new MessageEvent(xialianBean.getXialian());
                    // The chosen text reaches only subscribers registered with the default
                    // EventBus when it is posted; the activity then finishes and does not wait for
                    // a reply.
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }
            }
        });
    }
}
