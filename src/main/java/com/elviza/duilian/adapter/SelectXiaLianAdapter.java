/*
 * Mixed list of title rows and data rows. Each XialianBean's type selects its layout, and convert
 * fills tv_title or tv_data to match.
 */
package com.elviza.duilian.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.XialianBean;

import java.util.List;

public class SelectXiaLianAdapter extends BaseMultiItemQuickAdapter<XialianBean, BaseViewHolder> {
    public SelectXiaLianAdapter(List<XialianBean> data) {
        super(data);
        // Each item type must be registered with its layout before binding, or rows of that type
        // cannot be inflated.
        addItemType(XialianBean.TITLE, R.layout.item_xialian_title);
        addItemType(XialianBean.DATA, R.layout.item_xialian_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XialianBean item) {
        // Every type other than TITLE is bound as a data row.
        if (helper.getItemViewType() == XialianBean.TITLE) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_data, item.getXialian());
        }

    }
}
