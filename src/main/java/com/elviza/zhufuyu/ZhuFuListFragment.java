/*
 * Lists DataBean entries parsed from the JSON text that SimulateNetAPI returns for "wishs.json",
 * and draws each one as a card with an image looked up by name and a title. Loading happens in
 * onLazyLoad, after bindView has found the RecyclerView. Tapping a card opens ZhuFuYuListActivity
 * with that entry's id and title.
 */
package com.elviza.zhufuyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elviza.zhufuyu.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class ZhuFuListFragment extends BaseFragment {

    RecyclerView recyclerView;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Replaced by the parsed list in onLazyLoad. The adapter and the click handler read this same
     * list object, so an adapter position maps directly to its entry.
     */
    List<DataBean> list = new ArrayList<>();

    @Override
    protected void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhufuyu;
    }

    @Override
    protected void onLazyLoad() {
        String jsonData = SimulateNetAPI.getOriginalFundData(getContext(), "wishs.json");
        Gson gson = new Gson();
        // Gson returns null for null or empty text.
        list = gson.fromJson(jsonData, new TypeToken<List<DataBean>>() {
        }.getType());
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_zhufu_card, list) {
            @Override
            protected void convert(BaseViewHolder helper, DataBean item) {
                ImageView img = helper.getView(R.id.iv);
                // pic holds a drawable name rather than a resource id, so getResourceId turns it
                // into an id first.
                img.setImageResource(getResourceId(item.getPic()));
                helper.setText(R.id.tv_text, item.getTitle());
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ZhuFuYuListActivity.class);
                // The id chooses which messages ZhuFuYuListActivity loads, and the title becomes
                // that screen's heading.
                intent.putExtra("id", list.get(position).getId()) ;
                intent.putExtra("title", list.get(position).getTitle()) ;
                startActivity(intent);
            }
        });
    }

    @Override
    public void initParmers(Bundle arguments) {

    }

    /**
     * Resolves a drawable by name in this app's own package. getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getResourceId(String resourceName) {
        return getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
    }

}
