/*
 * Shows a fixed list of 21 preset drawables and returns the tapped one by posting its resource id
 * on RxBus key 987987, then closes itself. MakeHeKaActivity subscribes to that key and loads the
 * id into its card picture. The local list of ids is both the adapter's data and what the click
 * handler indexes. No result is returned through the activity result mechanism, so the caller
 * receives the choice only through its bus subscription.
 */
package com.elviza.zhufuyu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class TuKuActivity extends FragmentActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuku);
        Titlebar.initTitleBar(this);

        recyclerView = findViewById(R.id.recyclerView);

        // Insertion order is display order: adapter position n maps to the n-th id added here.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.fotor_1);
        list.add(R.drawable.fotor_2);
        list.add(R.drawable.fotor_3);
        list.add(R.drawable.fotor_4);
        list.add(R.drawable.fotor_5);
        list.add(R.drawable.fotor_6);
        list.add(R.drawable.fotor_7);
        list.add(R.drawable.fotor_8);
        list.add(R.drawable.fotor_9);
        list.add(R.drawable.fotor_10);
        list.add(R.drawable.fotor_11);
        list.add(R.drawable.fotor_12);
        list.add(R.drawable.fotor_13);
        list.add(R.drawable.fotor_14);
        list.add(R.drawable.fotor_15);
        list.add(R.drawable.fotor_16);
        list.add(R.drawable.fotor_17);
        list.add(R.drawable.fotor_18);
        list.add(R.drawable.fotor_19);
        list.add(R.drawable.fotor_20);
        list.add(R.drawable.fotor_21);

        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_tuku, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {

                ImageView iv = helper.getView(R.id.iv);
                // Each item is a drawable resource id, loaded through GlideUtils the same way
                // MakeHeKaActivity loads its card picture.
                GlideUtils.loadRadioImageView(TuKuActivity.this, item, iv);

            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

                // Posts on the key MakeHeKaActivity listens on, then finish() returns the user to
                // that screen, where the new picture is already showing.
                RxBus.getDefault().post(987987, list.get(position));
                finish();

            }
        });

    }
}
