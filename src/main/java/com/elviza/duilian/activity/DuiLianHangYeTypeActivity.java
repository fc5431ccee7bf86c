/*
 * Shows a two-level category menu read from the bundled "fenlei.json" asset, which Gson parses
 * into MenuBean. Each outer row is one group, with an icon picked by its position, and holds a
 * nested RecyclerView of that group's entries. Tapping an entry opens DuiLianDaquanListActivity
 * with the entry's id and title. Two titled entries open for every user and show the free marker;
 * every other entry opens only when UserUtil.isVIP() is true, and otherwise shows a toast.
 */
package com.elviza.duilian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianHangYeTypeActivity extends FragmentActivity {

    /**
     * Backs the outer adapter by reference; initPageData fills it.
     */
    List<MenuBean.DataBean> menuList = new ArrayList<>();

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_text_card_type);
        recyclerView = findViewById(R.id.recyclerView);
        Titlebar.initTitleBar(this);
        // Fills menuList before the adapter is built, so the first layout already has every group;
        // filling it afterwards would need a notify call on the adapter.
        initPageData();
        recyclerView.setAdapter(new BaseQuickAdapter<MenuBean.DataBean, BaseViewHolder>(R.layout.item_type, menuList) {
            @Override
            protected void convert(BaseViewHolder helper, MenuBean.DataBean item) {

                ImageView iv_icon = helper.getView(R.id.iv_icon);
                RecyclerView rc_view = helper.getView(R.id.rc_view);

                // Only the first five rows get an icon here; a row at position 5 or later keeps
                // whatever image its view already holds.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        iv_icon.setImageResource(R.drawable.ic_literacy_common);
                        break;
                    case 1:
                        iv_icon.setImageResource(R.drawable.ic_literacy_environment);
                        break;
                    case 2:
                        iv_icon.setImageResource(R.drawable.ic_literacy_society);
                        break;
                    case 3:
                        iv_icon.setImageResource(R.drawable.ic_literacy_edu);
                        break;
                    case 4:
                        iv_icon.setImageResource(R.drawable.ic_literacy_live);
                        break;
                }

                helper.setText(R.id.tv_type, item.getTitle());

                // A fresh inner adapter is made on every bind, backed by the bound group's own
                // list.
                BaseQuickAdapter<MenuBean.DataBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<MenuBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_type_item, item.getList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, MenuBean.DataBean.ListBean item) {
                        helper.setText(R.id.tv_text, item.getTitle());
                        // The free marker uses the same two titles as the click check below, so
                        // the two places must be changed together.
                        helper.setVisible(R.id.iv_mianfei, "农业对联".equals(item.getTitle()) || "渔业对联".equals(item.getTitle()));
                    }
                };
                rc_view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // item here is the outer group captured from convert, and position indexes
                        // its list, which is the same list the inner adapter shows.
                        MenuBean.DataBean.ListBean item1 = item.getList().get(position);
                        // These two titles skip the VIP check.
                        if ("农业对联".equals(item1.getTitle()) || "渔业对联".equals(item1.getTitle())) {
                            Intent intent = new Intent(DuiLianHangYeTypeActivity.this, DuiLianDaquanListActivity.class);
                            // The extras are from=10, dataType=0, typeId as a string and title;
                            // for example, id 7 is sent as "7" through the concatenation.
                            intent.putExtra("from", 10);
                            intent.putExtra("dataType", 0);
                            intent.putExtra("typeId", "" + item1.getId());
                            intent.putExtra("title", item1.getTitle());
                            startActivity(intent);
                        } else {
                            // The VIP branch builds the same intent as the free branch.
                            if (UserUtil.isVIP()) {
                                Intent intent = new Intent(DuiLianHangYeTypeActivity.this, DuiLianDaquanListActivity.class);
                                intent.putExtra("from", 10);
                                intent.putExtra("dataType", 0);
                                intent.putExtra("typeId", "" + item1.getId());
                                intent.putExtra("title", item1.getTitle());
                                startActivity(intent);
                            } else {
                                ToastUtil.shortShow("开通VIP才可查看");
                            }
                        }
                    }
                });
            }
        });
    }

    private void initPageData() {
        // Clearing first makes a repeated call replace the groups instead of appending duplicates.
        menuList.clear();
        Gson gson = new Gson();
        // The asset text is read by name and parsed in one step, and its data list becomes the
        // outer rows in file order.
        MenuBean menuBean = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "fenlei.json"), MenuBean.class);
        menuList.addAll(menuBean.getData());
    }
}
