/*
 * Loads festival entries when the fragment is lazily loaded, shows them as cards in a
 * RecyclerView, and opens ZhuFuYuListActivity for the tapped card. The entries come from the
 * bundled "festivals.json", read through SimulateNetAPI and parsed into DataBean objects. bindView
 * must run before onLazyLoad, because onLazyLoad sets the adapter on the recyclerView field. The
 * click listener reads the same list field the adapter was built from, so a click position maps
 * straight to its DataBean.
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

public class JieRiListFragment extends BaseFragment {

    RecyclerView recyclerView;

    /**
     * Starts empty and is replaced by the parsed list in onLazyLoad, before any adapter exists.
     */
    List<DataBean> list = new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhufuyu;
    }

    @Override
    public void initParmers(Bundle parms) {

    }

    @Override
    protected void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void onLazyLoad() {
        // Gson needs the anonymous TypeToken subclass to keep the generic List<DataBean> type at
        // runtime; parsing with a plain List type would yield maps instead of DataBean objects.
        list = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(getContext(), "festivals.json"), new TypeToken<List<DataBean>>() {
        }.getType());
        recyclerView.setAdapter(baseQuickAdapter =  new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_jieri_card, list) {
            @Override
            protected void convert(BaseViewHolder helper, DataBean item) {
                ImageView iv = helper.getView(R.id.iv);
                // The pic string is a drawable name, not a path; it is resolved to a resource id
                // by getResourceId each time a card is bound.
                iv.setImageResource(getResourceId(item.getPic()));

                helper.setText(R.id.tv_text, item.getTitle());
                helper.setText(R.id.tv_date, item.getDate());
            }
        });

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(),ZhuFuYuListActivity.class);
                // The position indexes the same list the adapter displays, so it gives the tapped
                // card's bean.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("title",list.get(position).getTitle());
                startActivity(intent);
            }
        });

    }

    //按名称查找drawable资源id
    public int getResourceId(String pic) {

        // getIdentifier looks the name up at runtime among this app's drawables and returns 0 when
        // no drawable has that name.
        return getResources().getIdentifier(pic, "drawable", getContext().getPackageName());
    }

}
