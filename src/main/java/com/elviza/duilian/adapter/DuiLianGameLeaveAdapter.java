/*
 * Renders the level list for two couplet games, numbering levels from one and locking each level
 * until the one before it is passed. When the adapter is built, the passed set is loaded from
 * SPUtil under a key chosen by type. Type 0 uses PIPEI_PASS_SHANG_LIAN and opens
 * DuiLianPeiDuiActivity; any other value uses CAI_PASS_SHANG_LIAN and opens DuiLianCaiActivity.
 * convert checks each item's first line against that set.
 */
package com.elviza.duilian.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianCaiActivity;
import com.elviza.duilian.activity.DuiLianPeiDuiActivity;
import com.elviza.duilian.bean.DuiLianGameBean;

import java.util.List;
import java.util.Set;

public class DuiLianGameLeaveAdapter extends BaseQuickAdapter<DuiLianGameBean, BaseViewHolder> {
    int type;
    public DuiLianGameLeaveAdapter(List<DuiLianGameBean> data,int type) {
        super(R.layout.item_level_page, data);
        this.type=type;
        setPassShangLian(type);
    }

    /**
     * Reloads the passed set from the key for the given type but leaves the type field alone, so
     * clicks still route by the constructor's value. Rows already bound keep their lock state
     * until they are bound again.
     */
    public void setPassShangLian(int type) {
        if (type==0){
            passShangLian =  SPUtil.getSetString("PIPEI_PASS_SHANG_LIAN");
        }else {
            passShangLian =  SPUtil.getSetString("CAI_PASS_SHANG_LIAN");
        }
    }

    /**
     * Holds the first lines of levels already passed; read on every bind to decide locking.
     */
    Set<String> passShangLian;
    @Override
    protected void convert(BaseViewHolder helper, DuiLianGameBean item) {
// 获取当前元素的排序

        int position = helper.getAdapterPosition();
        // The shown number is the zero-based adapter position plus one.
        helper.setText(R.id.tv_num, "" + (position + 1));
        boolean canClick;
        // A level is open if its own first line was passed, if it is position 0, or if the
        // previous item's first line was passed. Example: if only level 2 is passed, position 2
        // (level 3) opens because position 1 is in the set, while position 3 stays locked.
        if (passShangLian == null||passShangLian.size()<=0||!passShangLian.contains(item.getFirst())){
            if (helper.getAdapterPosition() == 0) {
                canClick=true;
            }else if (passShangLian.contains(getData().get(helper.getAdapterPosition()-1).getFirst())){
                canClick=true;
            }else {
                canClick=false;
            }
        }else {
            canClick=true;
        }
        // The overlay view is visible only on locked levels.
        helper.setGone(R.id.view_mengban,!canClick);
        helper.getView(R.id.rl_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick){
                    if (type==0){
                        Intent intent= new Intent(mContext, DuiLianPeiDuiActivity.class);
                        // The position is read at tap time, so it matches the row's current place
                        // in the list.
                        intent.putExtra("position",helper.getAdapterPosition());
                        mContext.startActivity(intent);
                    }else {
                        Intent intent= new Intent(mContext, DuiLianCaiActivity.class);
                        intent.putExtra("position",helper.getAdapterPosition());
                        mContext.startActivity(intent);
                    }
                }else {
                    ToastUtil.shortShow(mContext,"请先通过上一题");
                }

            }
        });
    }
}
