/*
 * Binds a list of hengpi strings into item_xialian_data rows, putting each string into tv_data.
 */
package com.elviza.duilian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;

import java.util.List;

public class HengpiDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HengpiDialogAdapter(List<String> data) {
        super(R.layout.item_xialian_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_data,item);
    }
}
