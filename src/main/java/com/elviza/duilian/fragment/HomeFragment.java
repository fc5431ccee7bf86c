/*
 * The home page. Each of seven entry views uses this fragment as its click listener, and onClick
 * dispatches on the view id. Most entries start an activity. The two game entries share one
 * activity and differ only by the "type" extra. The e-book entry attaches DianZiShuFragment into
 * fl_dianzishu the first time and then toggles that container's visibility.
 */
package com.elviza.duilian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtefen.basemoudle.base.BaseFragment;
import com.elviza.cangtoushi.CangTouShiActivity;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.AIDuiLianAtivity;
import com.elviza.duilian.activity.DuiLianCheckActivity;
import com.elviza.duilian.activity.DuiLianDaQuanTypeActivity;
import com.elviza.duilian.activity.DuiLianGameLeaveActivity;

/**
 * 首页: the hub that opens 对联大全, 智能对联, 平仄检查, the two games (type 0 配对, 1 疯狂猜),
 * 藏头诗 and the e-books, which DianZiShuFragment shows as a child page folded out below the entries.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    View fl_dianzishu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindView(View view) {
        fl_dianzishu = view.findViewById(R.id.fl_dianzishu);
        // The listener is bound for exactly these ids. An entry added to the layout also needs its
        // id here and a case in onClick.
        int[] ids = {R.id.tv_daquan, R.id.tv_ai, R.id.tv_pingze, R.id.tv_peidui, R.id.tv_cai, R.id.tv_cangtoushi, R.id.tv_dianzishu};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Empty, so this page reads no arguments.
     */
    @Override
    public void initParmers(Bundle arguments) {

    }

    /**
     * Empty, so this page loads nothing lazily.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_daquan:
                startActivity(new Intent(getContext(), DuiLianDaQuanTypeActivity.class));
                break;
            case R.id.tv_ai:
                startActivity(new Intent(getContext(), AIDuiLianAtivity.class));
                break;
            case R.id.tv_pingze:
                startActivity(new Intent(getContext(), DuiLianCheckActivity.class));
                break;
            case R.id.tv_peidui:
            case R.id.tv_cai:
                // Both game entries fall through to one branch and open the same level screen.
                Intent intent = new Intent(getContext(), DuiLianGameLeaveActivity.class);
                // Example: tapping tv_peidui puts type 0 and tapping tv_cai puts type 1, which
                // decides which game the level screen serves.
                intent.putExtra("type", v.getId() == R.id.tv_peidui ? 0 : 1);
                startActivity(intent);
                break;
            case R.id.tv_cangtoushi:
                startActivity(new Intent(getContext(), CangTouShiActivity.class));
                break;
            case R.id.tv_dianzishu:
                // Checking the container first means repeated taps do not stack a new
                // DianZiShuFragment on each click. The fragment is added once and then reused.
                if (getChildFragmentManager().findFragmentById(R.id.fl_dianzishu) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.fl_dianzishu, new DianZiShuFragment()).commit();
                }
                // Flips between VISIBLE and GONE on each tap. The fragment stays attached while it
                // is hidden, so its state survives being folded away.
                fl_dianzishu.setVisibility(fl_dianzishu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
