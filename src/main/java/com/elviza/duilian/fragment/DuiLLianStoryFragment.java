/*
 * Parses a bundled JSON list of DuiLianStoryBean and groups neighbouring entries that share
 * title2. It then shuffles the groups and shows one row per group in a RecyclerView. The "from"
 * argument picks which of two asset files is read. initpage builds the adapter from the shared
 * list each time it runs and limits non-VIP users to three groups. It also shows or hides the
 * rl_mengban overlay based on the ROM and a permission flag. Tapping a row passes the group to
 * DuiLianStoryDetailActivity through a static field and passes its title as an extra.
 * onPageVisible re-runs initpage, so a change in VIP status is picked up.
 */
package com.elviza.duilian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.UiUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianStoryDetailActivity;
import com.elviza.duilian.bean.DuiLianStoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DuiLLianStoryFragment extends BaseFragment {

    RecyclerView rc_view;
    View rl_mengban;
    TextView tv_more;
    View rl_more;
    /**
     * Holds the groups. onLazyLoad fills it and shuffles it, and initpage only reads it.
     */
    List<List<DuiLianStoryBean>> list = new ArrayList<>();

    /**
     * This stays null until onLazyLoad has parsed the file, so onPageVisible uses it as an
     * "already loaded" flag.
     */
    List<DuiLianStoryBean> jsonList;
    int from;

    @Override
    protected void bindView(View view) {
        rc_view = view.findViewById(R.id.rc_view);
        rl_mengban = view.findViewById(R.id.rl_mengban);
        tv_more = view.findViewById(R.id.tv_more);
        rl_more = view.findViewById(R.id.rl_more);
    }

    /**
     * A from value of 0 selects duilian_story.json. Any other value selects duilian_zhishi.json.
     */
    public static DuiLLianStoryFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        DuiLLianStoryFragment fragment = new DuiLLianStoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParmers(Bundle arguments) {
        // Bundle.getInt returns 0 when the key is absent, so a missing argument behaves like from
        // 0.
        from = arguments.getInt("from");
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>   onPageVisible ");
        // Both checks must pass before initpage runs. rc_view is set by bindView and jsonList by
        // onLazyLoad, so a visibility call before either one is skipped.
        if (rc_view != null && jsonList != null) {
            initpage();
        }
    }

    @Override
    protected void onLazyLoad() {
        Gson gson = new Gson();
        if (from == 0) {
            jsonList = gson.fromJson(SimulateNetAPI.getOriginalFundData(getContext(), "duilian_story.json"),
                    new TypeToken<List<DuiLianStoryBean>>() {
                    }.getType());
        } else {
            jsonList = gson.fromJson(SimulateNetAPI.getOriginalFundData(getContext(), "duilian_zhishi.json"),
                    new TypeToken<List<DuiLianStoryBean>>() {
                    }.getType());
        }
        // Only entries next to each other with equal title2 merge, and entries with an empty data1
        // are dropped. For example, title2 values A, A, B, A give three groups: [A, A], [B], [A].
        List<DuiLianStoryBean> group = new ArrayList<>();
        for (DuiLianStoryBean bean : jsonList) {
            if (!TextUtils.isEmpty(bean.getData1())) {
                if (group.size() < 1) {
                    group.add(bean);
                } else if (bean.getTitle2().equals(group.get(group.size() - 1).getTitle2())) {
                    group.add(bean);
                } else {
                    // When title2 changes, the current group is closed and a new one starts with
                    // the current bean.
                    list.add(group);
                    group = new ArrayList<>();
                    group.add(bean);
                }
            }
        }
        // This adds the last group, which the loop never closes. The group is empty only when no
        // entry had data1, so no empty group is ever stored.
        if (!group.isEmpty()) {
            list.add(group);
        }
        // The shuffle happens once per load, so the row order differs between loads. Later
        // initpage calls keep this order.
        Collections.shuffle(list);
        initpage();
    }

    private void initpage() {
        // A fresh list is built on each call. For example, with 5 groups a non-VIP user gets the
        // first 3 after the shuffle, and with 2 groups gets both.
        List<List<DuiLianStoryBean>> lists = new ArrayList<>();
        if (UserUtil.isVIP()) {
            lists.addAll(list);
        } else {
            if (list.size() < 3) {
                lists.addAll(list);
            } else {
                lists.addAll(list.subList(0, 3));
            }
        }
        // Each row shows title2 and data1 of the group's first bean. item.get(0) is always
        // present, because every group is created with one bean in it.
        BaseQuickAdapter<List<DuiLianStoryBean>, BaseViewHolder> adapter = new BaseQuickAdapter<List<DuiLianStoryBean>, BaseViewHolder>(R.layout.item_duilian_story, lists) {
            @Override
            protected void convert(BaseViewHolder helper, List<DuiLianStoryBean> item) {
                helper.setText(R.id.tv_title, item.get(0).getTitle2());
                helper.setText(R.id.tv_text, item.get(0).getData1());
            }
        };
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DuiLianStoryDetailActivity.class);
                // getData returns the adapter's current data, which may be the full list after
                // setNewData below.
                List<DuiLianStoryBean> lianStoryBeans = (List<DuiLianStoryBean>) adapter.getData().get(position);
                intent.putExtra("title", lianStoryBeans.get(0).getTitle2());
                // The detail activity receives the group through this static field. The field must
                // be assigned before startActivity.
                DuiLianStoryDetailActivity.lianStoryBeans = lianStoryBeans;
                startActivity(intent);
            }
        });
        // On EMUI or OPPO, the overlay depends on isApplyQuanXian instead of VIP status. When that
        // flag is false, the overlay is hidden and the adapter is switched to every group.
        if (Rom.isEmui() || Rom.isOppo()) {
            if (BaseSplashActivity.isApplyQuanXian) {
                UiUtil.visible(rl_mengban);
            } else {
                UiUtil.gone(rl_mengban);
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            // On other ROMs, the overlay is visible exactly when the user is not VIP.
            UiUtil.setVisible(rl_mengban, !UserUtil.isVIP());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duilian_story_list;
    }
}
