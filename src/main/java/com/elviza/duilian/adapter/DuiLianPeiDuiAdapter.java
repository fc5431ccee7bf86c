/*
 * Binds a plain list of strings into item_peidui rows, putting each string into tv_text with no
 * other logic.
 */
package com.elviza.duilian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;

import java.util.List;

public class DuiLianPeiDuiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DuiLianPeiDuiAdapter(List<String> data) {
        super(R.layout.item_peidui, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text,item);
    }
}
