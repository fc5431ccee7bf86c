package com.elviza.duilian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;

import java.util.List;

/**
 * The character tiles of the guessing game, one item_cai_word tile for each character.
 */
public class DuiLianCaiWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DuiLianCaiWordAdapter(List<String> words) {
        super(R.layout.item_cai_word, words);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_word, item);
    }
}
