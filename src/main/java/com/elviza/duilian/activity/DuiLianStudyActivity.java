/*
 * Lists the couplets saved in the LitePal DuiLianSave table, newest id first, under a label with
 * their count. The save button clears the whole table after a confirmation, and the restore button
 * closes the screen.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.ToastUtil;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.DuiLianSaveAdapter;
import com.elviza.duilian.bean.DuiLianSave;

import java.util.List;

import org.litepal.LitePal;

public class DuiLianStudyActivity extends AppCompatActivity {

    private ImageView restore, save;
    private TextView count;
    private RecyclerView recycler_view;
    DuiLianSaveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_lian_study);
        // initView must run first, because restore() and delSave() attach listeners to the views
        // it looks up.
        initView();
        restore();
        delSave();
    }

    private void initView() {
        restore = findViewById(R.id.restore);
        save = findViewById(R.id.save);
        count = findViewById(R.id.count);
        // Ordering by "id desc" puts the highest id first; the count label comes from this same
        // query.
        List<DuiLianSave> duiLianSaves = LitePal.order("id desc").find(DuiLianSave.class);
        count.setText("已有 " + duiLianSaves.size() + "条对联收藏记录：");

        recycler_view = findViewById(R.id.recycler_view);
        //定义一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置布局管理器
        recycler_view.setLayoutManager(manager);

        // The adapter gets the queried list, its row layout and this activity.
        adapter = new DuiLianSaveAdapter(R.layout.item_duilian_new, duiLianSaves, this);
        //设置adapter

        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }


    private void restore() {
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void delSave() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries again at click time, so the empty check reflects the table now rather
                // than what initView loaded.
                List<DuiLianSave> duiLianSaves = LitePal.order("id desc").find(DuiLianSave.class);
                if (duiLianSaves.size() == 0) {
                    Toast.makeText(DuiLianStudyActivity.this, "您没有收藏的对联哦！", Toast.LENGTH_SHORT).show();
                } else {
                    UtilDialog.showWarningDialog(DuiLianStudyActivity.this, "取消", "确定", "您确定清空收藏的对联吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            // The condition "id >= 1" matches every row whose id is at least 1.
                            LitePal.deleteAll(DuiLianSave.class, "id >= ?", "1");
                            // The list and the label are reset directly to empty and 0 without
                            // querying again.
                            adapter.setNewData(null);
                            adapter.notifyDataSetChanged();
                            count.setText("已有 " + 0 + "条对联收藏记录：");
                            ToastUtil.toastCenter(DuiLianStudyActivity.this, "删除成功");
                        }
                    });
                }
            }
        });
    }
}
