package com.elviza.cangtoushi.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtefen.basemoudle.util.LogUtil;
import com.galtefen.basemoudle.util.ShareUtil;
import com.elviza.cangtoushi.R;

public class HaiBaoFragment extends BFragment {
    CharSequence ssb;
    RelativeLayout rl_content;
    TextView tv_content;
    TextView tv_desc;
    ImageView iv_bg;

    /**
     * Stores the content under "content"; initParmers reads it back as a CharSequence.
     */
    public static HaiBaoFragment newInstance(SpannableStringBuilder content) {
        LogUtil.e(">>>>>>>>>>>>>>>>>>  aaa  " + content);
        Bundle args = new Bundle();
        args.putCharSequence("content", content);
        HaiBaoFragment fragment = new HaiBaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * iv_bg, tv_desc and rl_content are bound only in onCreateView, so these setters and
     * getContentView need the view to exist first.
     */
    public void setBackground(int res) {
        iv_bg.setImageResource(res);
    }

    public void setBackground(String imgPath) {
        iv_bg.setImageBitmap(ShareUtil.getImageFromSDCard(imgPath));
    }

    public void setDescText(String desc) {
        tv_desc.setText(desc);
    }

    public View getContentView() {
        return rl_content;
    }

    public void initParmers(Bundle arguments) {
        // Read as a CharSequence: arguments restored after the process was killed hold another type.
        ssb = arguments.getCharSequence("content");
    }

    protected void bindViewId(View rootView) {
        tv_content = rootView.findViewById(R.id.tv_content);
        rl_content = rootView.findViewById(R.id.rl_content);
        iv_bg = rootView.findViewById(R.id.iv_bg);
        tv_desc = rootView.findViewById(R.id.tv_desc);
    }

    protected int getLayoutId() {
        return R.layout.haobao_fragment;
    }

    protected void onLazyLoad() {
        LogUtil.e(">>>>>>>>>>>>>>>>>>  ssb  " + ssb);
        // ssb is null if newInstance was given null. In that case the text is left as laid out.
        if (ssb != null)
            tv_content.setText(ssb);
    }
}
