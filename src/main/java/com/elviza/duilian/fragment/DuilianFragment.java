/*
 * Renders one couplet from a DuiLianBean that arrives serialized in the fragment arguments.
 * newInstance stores the bean, initParmers reads it back, and bindViewId looks up the views.
 * onLazyLoad then fills the hengpi frame and both side columns. Each side line is shown as a
 * column of inflated views, one character per view. The background image can be set from a
 * resource or a file path, and getContentView exposes the container that holds the whole composed
 * couplet.
 */
package com.elviza.duilian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtefen.basemoudle.util.ShareUtil;
import com.elviza.duilian.R;
import com.elviza.duilian.base.BFragment;
import com.elviza.duilian.bean.DuiLianBean;

public class DuilianFragment extends BFragment {

    ImageView iv_bg;
    TextView hengpi;
    LinearLayout ll_shanglian;
    //上联要写的内容
    LinearLayout ll_xialian;
    //下联要写的内容
    RelativeLayout rl_content;
    /**
     * When the bean is null, onLazyLoad draws nothing.
     */
    DuiLianBean duiLianBean;
    FrameLayout fl_hengpi;

    public DuilianFragment() {

    }

    public static DuilianFragment newInstance(DuiLianBean duiLianBean) {
        Bundle args = new Bundle();
        args.putSerializable("duiLianBean", duiLianBean);
        DuilianFragment fragment = new DuilianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * iv_bg is only set after bindViewId, so this must not be called before the views are bound.
     */
    public void setBackground(int resid) {//设置背景图片
        iv_bg.setImageResource(resid);
    }

    public void setBackground(String  path) {//设置背景图片
        // The bitmap is loaded from the given file path by ShareUtil.
        iv_bg.setImageBitmap(ShareUtil.getImageFromSDCard(path));
    }

    /**
     * Returns rl_content, the container that holds the background and the couplet text.
     */
    public View getContentView() {
        return rl_content;
    }

    @Override
    public void initParmers(Bundle arguments) {
        // The bean comes back from the argument Bundle under the same "duiLianBean" key that
        // newInstance used.
        duiLianBean = (DuiLianBean) arguments.getSerializable("duiLianBean");
        duiLianBean.setShanglian(duiLianBean.getShanglian());
        duiLianBean.setXialian(duiLianBean.getXialian());
        duiLianBean.setHengpi(duiLianBean.getHengpi());
    }

    @Override
    protected void bindViewId(View layoutView) {
        iv_bg = layoutView.findViewById(R.id.iv_bg_select);
        hengpi = layoutView.findViewById(R.id.hengpi);
        ll_shanglian = layoutView.findViewById(R.id.ll_shanglian);
        ll_xialian = layoutView.findViewById(R.id.ll_xialian);
        rl_content = layoutView.findViewById(R.id.rl_content);
        fl_hengpi = layoutView.findViewById(R.id.fl_hengpi);
    }


    @Override
    protected void onLazyLoad() {
        // The three init calls fill separate views, so their order does not matter.
        if (duiLianBean != null) {
            initHengpi();
            initShanglian();
            initXiaLian();
        }
    }


    private void initHengpi() {
        // TextUtils.isEmpty treats both null and "" as empty. In that case the whole hengpi frame
        // is hidden instead of showing a blank frame.
        if (TextUtils.isEmpty(duiLianBean.getHengpi())) {
            fl_hengpi.setVisibility(View.GONE);
        } else {
            hengpi.setText(duiLianBean.getHengpi());
            // Visibility is set explicitly in this branch as well, so the frame reappears if it
            // was hidden before.
            fl_hengpi.setVisibility(View.VISIBLE);
        }
    }

    private void initShanglian() {
        initShuLayout(ll_shanglian, duiLianBean.getShanglian());

    }


    private void initXiaLian() {

        initShuLayout(ll_xialian, duiLianBean.getXialian());
    }

    private void initShuLayout(LinearLayout viewGroup, String content) {

        // Clearing first means that rendering again replaces the characters instead of adding them
        // after the old ones.
        viewGroup.removeAllViews();

        // One child view is created per char. For example, a four-character line adds four
        // children, each holding one character.
        for (int i = 0; i < content.length(); i++) {
            String str = String.valueOf(content.charAt(i));
            View view = View.inflate(getContext(), R.layout.item_duilian_text, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            // Each child gets weight 1.0, so the LinearLayout splits its spare space equally among
            // the characters.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            view.setLayoutParams(layoutParams);
            tv_text.setText(str);
            viewGroup.addView(view);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.duilian_fragment;
    }

}
