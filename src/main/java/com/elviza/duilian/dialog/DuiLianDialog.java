/*
 * Shows a couplet preview dialog for DuiLianDetailActivity and copies the user's edits back onto
 * views owned by that activity. showDialog inflates the layout, sets the hengpi text, and lays out
 * shanglian and xialian one character per item. It then wires the listeners. Typing copies the
 * text into both the dialog preview and the caller's TextView. Tapping a background thumbnail, or
 * picking a gallery image, sets both the dialog preview image and the caller's ImageView. The
 * window is sized in onCreate, which runs when show is called.
 */
package com.elviza.duilian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtefen.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.galtefen.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.ShareUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianDetailActivity;
import com.elviza.duilian.bean.DuiLianBean;

import java.util.List;

public class DuiLianDialog extends Dialog {
    //当前上下文
    Activity mActivity;
    /**
     * Private, so instances come only from showDialog. The style resource becomes the dialog's
     * theme.
     */
    private DuiLianDialog(Activity context) {
        super(context, R.style.dialog_no_anim);//设置一个特殊的style
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowParams();
    }

    /**
     * 初始化窗口
     */
    private void initWindowParams() {
        Window window = getWindow();
        // Width comes from the host activity's display metrics. For example, a 1080-pixel screen
        // gives 1080 * 0.96 = 1036.8, which the int cast truncates to 1036.
        int windowWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (windowWidth * 0.96);
        window.setGravity(Gravity.CENTER); //设置dialog在Activity中的位置：居中
        // The edited attributes reach the window only once they are passed back through
        // setAttributes.
        window.setAttributes(lp);
    }

    /**
     * iv and tDesc belong to the caller and are changed in place by the listeners below, so they
     * keep the chosen image and text after the dialog closes. info must carry non-null shanglian
     * and xialian, because initShuLayout calls length on them.
     */
    public static void showDialog(final DuiLianDetailActivity activity, final DuiLianBean info, ImageView iv, TextView tDesc) {
        final DuiLianDialog dialog = new DuiLianDialog(activity);
        View contentView = View.inflate(activity, R.layout.duilian_dialog, null);
        Button closeBtn = contentView.findViewById(R.id.close_btn);
        Button okBtn = contentView.findViewById(R.id.ok_btn);
        ImageView iv_bg_select=contentView.findViewById(R.id.iv_bg_select);
        View fl_hengpi=contentView.findViewById(R.id.fl_hengpi);
        ImageView iv_bg=contentView.findViewById(R.id.iv_bg);
        ImageView iv_bg1=contentView.findViewById(R.id.iv_bg1);
        ImageView iv_bg2=contentView.findViewById(R.id.iv_bg2);
        ImageView iv_bg6=contentView.findViewById(R.id.iv_bg6);
        ImageView iv_bg7=contentView.findViewById(R.id.iv_bg7);
        EditText et_desc=contentView.findViewById(R.id.et_desc);
        TextView tv_desc=contentView.findViewById(R.id.tv_desc);
        View rl_add=contentView.findViewById(R.id.rl_add);
        TextView hengpi=contentView.findViewById(R.id.hengpi);
        LinearLayout ll_shanglian=contentView.findViewById(R.id.ll_shanglian);
        LinearLayout ll_xialian=contentView.findViewById(R.id.ll_xialian);
        // fl_hengpi is hidden when getHengpi is null or empty. initHengpi still sets the text
        // either way.
        UiUtil.setVisible(fl_hengpi,!TextUtils.isEmpty(info.getHengpi()));
        initHengpi(hengpi,info);
        initShanglian(activity,ll_shanglian,info);
        initXiaLian(activity,ll_xialian,info);
        // Each edit copies the whole current text into both previews. The other two callbacks do
        // nothing.
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_desc.setText(s);
                // toString takes a fixed copy of the text for the caller's view, instead of
                // handing it the editable itself.
                tDesc.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity runs the picker. The callback reads only the first selected item.
                activity.createImageSelect(new OnSelectedFinishListener() {
                    @Override
                    public void onSelected(List<LocalMedia> list) {
                        // list.get(0) needs at least one selected item; an empty list throws
                        // IndexOutOfBoundsException here.
                        String iconUrl = ImageAndVideoSelectUtil.getImagePath(list.get(0));
                        LOG.e(">>>>>>>>>>>>>>>>>>>>>>  imagePathaaa  "+iconUrl);
                        // The same path is loaded separately for the caller's image and for the
                        // dialog preview.
                        iv.setImageBitmap(ShareUtil.getImageFromSDCard(iconUrl));
                        iv_bg_select.setImageBitmap(ShareUtil.getImageFromSDCard(iconUrl));
                    }
                });
            }
        });
        // Each of the five thumbnails sets the same drawable on the dialog preview and on the
        // caller's image. They differ only in which resource they apply.
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bg_select.setImageResource(R.drawable.bg);
                iv.setImageResource(R.drawable.bg);
            }
        });
        iv_bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bg_select.setImageResource(R.drawable.bg1);
                iv.setImageResource(R.drawable.bg1);
            }
        });
        iv_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bg_select.setImageResource(R.drawable.bg2);
                iv.setImageResource(R.drawable.bg2);
            }
        });
        iv_bg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bg_select.setImageResource(R.drawable.ground6);
                iv.setImageResource(R.drawable.ground6);
            }
        });
        iv_bg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bg_select.setImageResource(R.drawable.ground7);
                iv.setImageResource(R.drawable.ground7);
            }
        });

        // Close and OK both only dismiss. Edits were already applied live, so neither button saves
        // or reverts anything.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The content view is set before show, and show then triggers onCreate, which applies the
        // window width.
        dialog.setContentView(contentView);
        dialog.show();
    }

    private static void initHengpi(TextView hengpi, DuiLianBean info) {
        hengpi.setText(info.getHengpi());
    }

    private static void initShanglian(Context context,LinearLayout ll_shangl,DuiLianBean info){
        initShuLayout(context,ll_shangl,info.getShanglian());
    }

    private static void initXiaLian(Context context,LinearLayout ll_xialian,DuiLianBean info){
        initShuLayout(context,ll_xialian,info.getXialian());
    }

    /**
     * Adds one inflated item per character, each with weight 1. A seven-character line therefore
     * gives seven items that share the LinearLayout's length equally along its orientation.
     */
    private static void initShuLayout(Context context,LinearLayout ll_lian,String duilian){
        // Clears earlier children first, so repeated calls on the same container do not append a
        // second copy.
        ll_lian.removeAllViews();
        for (int i = 0; i < duilian.length(); i++) {
            // Splits the text by UTF-16 char, so each char in the basic plane gets its own item.
            String character = String.valueOf(duilian.charAt(i));

            View view=View.inflate(context, R.layout.item_duilian_text,null);
            TextView tv_text=view.findViewById(R.id.tv_text);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            view.setLayoutParams(layoutParams);
            tv_text.setText(character);
            ll_lian.addView(view);
        }
    }

}
