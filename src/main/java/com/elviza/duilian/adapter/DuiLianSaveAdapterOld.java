/*
 * Binds saved couplets with labelled shanglian and xialian, an optional hengpi and an optional
 * type label. Tapping the row opens DuiLianDetailActivity with the couplet.
 */
package com.elviza.duilian.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianDetailActivity;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.bean.DuiLianSave;

import java.util.List;

public class DuiLianSaveAdapterOld extends BaseQuickAdapter<DuiLianSave, BaseViewHolder> {
    public DuiLianSaveAdapterOld(int layoutResId, List<DuiLianSave> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DuiLianSave item) {
        TextView tv_shanglian = helper.getView(R.id.tv_shanglian);
        TextView tv_xialian = helper.getView(R.id.tv_xialian);
        TextView tv_hengpi = helper.getView(R.id.tv_hengpi);
        TextView tv_leixing = helper.getView(R.id.tv_leixing);

        // The labels are added in code, so the layout shows only the raw views.
        tv_shanglian.setText("上联："+item.getShanglian());
        tv_xialian.setText("下联："+item.getXialian());

        // Only a null hengpi hides the view; an empty string still shows the "横批：" prefix with
        // nothing after it.
        if(item.getHengpi()==null){
            tv_hengpi.setVisibility(View.GONE);
        }else{
            tv_hengpi.setVisibility(View.VISIBLE);
            tv_hengpi.setText("横批："+item.getHengpi());
        }

        // The type line is hidden only when the type is null.
        if(item.getType()==null){
            tv_leixing.setVisibility(View.GONE);
        }else{
            tv_leixing.setVisibility(View.VISIBLE);
            tv_leixing.setText(item.getType());
        }

        LinearLayout ll_line= helper.getView(R.id.line);
        ll_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean is built at tap time from the item bound to this row.
                DuiLianBean duiLianBean = new DuiLianBean(item.getHengpi(),item.getShanglian(), item.getXialian());
                Intent intent = new Intent(mContext, DuiLianDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("duiLianBean", duiLianBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
