/*
 * Binds a flat list of strings into item_xialian_data rows, with no title rows, writing each
 * string into tv_data.
 */
package com.elviza.duilian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;

import java.util.List;

public class SelectXiaLianAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectXiaLianAdapter1(List<String> xialianBeans) {
        super(R.layout.item_xialian_data, xialianBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_data, item);
    }
}
