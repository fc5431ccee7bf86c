/*
 * Shows a read-only list of story entries, one text per row from getData1. The rows come from the
 * static lianStoryBeans, which a caller assigns before launching, and the header shows the "title"
 * extra. The static reference is cleared once the activity finishes.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.Titlebar;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.DuiLianStoryBean;

import java.util.List;

public class DuiLianStoryDetailActivity extends FragmentActivity {

    /**
     * Must be assigned before this activity starts, because onCreate hands it to the adapter as
     * is.
     */
    public static List<DuiLianStoryBean> lianStoryBeans;
    TextView tvtitle;
    View back_btn;
    RecyclerView rc_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duilian_story);
        Titlebar.initTitleBar(this);
        tvtitle = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        rc_view = findViewById(R.id.rc_view);
        String title = getIntent().getStringExtra("title");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvtitle.setText(title);
        // The adapter keeps its own reference, so clearing the static field later does not empty
        // the shown list.
        rc_view.setAdapter(new BaseQuickAdapter<DuiLianStoryBean, BaseViewHolder>(R.layout.item_duilian_story_detail, lianStoryBeans) {
            @Override
            protected void convert(BaseViewHolder helper, DuiLianStoryBean item) {
                helper.setText(R.id.tv_text, item.getData1());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only when the screen is really closing, not on a temporary pause, so the static
        // no longer holds the list after exit.
        if (isFinishing()) {
            lianStoryBeans = null;
        }
    }
}
