/*
 * Renders one couplet passed in the intent as a poster. The horizontal scroll text goes in a frame
 * that is hidden when empty, and each character of the upper and lower lines becomes its own
 * weighted text view. onCreate binds the views, shows a banner through BannerManager and wires the
 * click handlers before it reads the bean, so the handlers touch the data only once they are
 * clicked. The settings button opens DuiLianDialog. The share and download buttons each ask for
 * confirmation first, then share or save a capture of scroll_content. onActivityResult hands
 * picker results to the image selector once createImageSelect has made one.
 */
package com.elviza.duilian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtefen.basemoudle.adutil.manager.BannerManager;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.galtefen.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.galtefen.basemoudle.util.ShareUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.dialog.DuiLianDialog;

import java.util.ArrayList;
import java.util.List;

public class DuiLianDetailActivity extends AppCompatActivity implements View.OnClickListener, UnifiedBannerADListener {
    LinearLayout ll_shanglian, ll_xialian;
    RelativeLayout rl_content;
    FrameLayout fl_content, fl_hengpi;
    TextView hengpi, tv_desc;

    DuiLianBean duiLianBean;

    /**
     * Holds only the bean from the intent, at index 0.
     */
    List<DuiLianBean> list;

    /**
     * Requires extras that carry a serializable duiLianBean; with no extras, getExtras() returns
     * null and the call throws. position defaults to 0.
     */
    private void getData() {
        list = new ArrayList<>();
        Intent intent = getIntent();
        duiLianBean = (DuiLianBean) intent.getExtras().getSerializable("duiLianBean");
        position = intent.getIntExtra("position", 0);
        list.add(duiLianBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can time the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar while keeping the insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);  //设置透明状态栏
        }
        setContentView(R.layout.activity_duilian_deail);

        iv_setting = findViewById(R.id.iv_setting);
        share_wechat = findViewById(R.id.share_wechat);
        share_circle = findViewById(R.id.share_circle);
        share_qq = findViewById(R.id.share_qq);

        tv_desc = findViewById(R.id.tv_desc);
        scroll_content = findViewById(R.id.scroll_content);

        bannerContainer = findViewById(R.id.bannerContainer3);

        iv_bg_select = findViewById(R.id.iv_bg_select);
        hengpi = findViewById(R.id.hengpi);
        ll_shanglian = findViewById(R.id.ll_shanglian);
        ll_xialian = findViewById(R.id.ll_xialian);
        rl_content = findViewById(R.id.rl_content);
        fl_hengpi = findViewById(R.id.fl_hengpi);
        fl_content = findViewById(R.id.fl_content);
        download = findViewById(R.id.download);

        BannerManager.showAD(this, bannerContainer);

        initOnclick();

        // Runs after initOnclick but before the init calls below, which read duiLianBean.
        getData();

        initHengpi();
        initShanglian();
        initXiaLian();


    }

    /**
     * An empty or null hengpi hides the whole frame instead of showing a blank box.
     */
    private void initHengpi() {
        if (TextUtils.isEmpty(duiLianBean.getHengpi())) {
            fl_hengpi.setVisibility(View.GONE);
        } else {
            hengpi.setText(duiLianBean.getHengpi());
            fl_hengpi.setVisibility(View.VISIBLE);
        }
    }

    private void initShanglian() {
        initShuLayout(ll_shanglian, duiLianBean.getShanglian());
    }

    private void initXiaLian() {
        initShuLayout(ll_xialian, duiLianBean.getXialian());
    }

    /**
     * Rebuilds the column from scratch with one inflated item per char, each with weight 1, so the
     * items share the layout's length equally; "春回大地" yields four equal cells. Iteration is over
     * UTF-16 units, and null content throws at length().
     */
    private void initShuLayout(LinearLayout linearLayout, String content) {
        linearLayout.removeAllViews();
        for (int i = 0; i < content.length(); i++) {
            String text = String.valueOf(content.charAt(i));
            View v = View.inflate(this, R.layout.item_duilian_text, null);
            TextView tv_text = v.findViewById(R.id.tv_text);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tv_text.setText(text);
            linearLayout.addView(v);
        }
    }

    ImageAndVideoSelectUtil imageAndVideoSelectUtil;

    /**
     * Stores the new util, replacing any earlier one, so onActivityResult can forward picker
     * results to it; the wrapper passes the selected media straight to listener.
     */
    public void createImageSelect(OnSelectedFinishListener listener) {
        imageAndVideoSelectUtil = new ImageAndVideoSelectUtil(this, 1, new OnSelectedFinishListener() {
            @Override
            public void onSelected(List<LocalMedia> list) {
                listener.onSelected(list);
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Empty: each clickable view gets its own listener in initOnclick.
     */
    @Override
    public void onClick(View v) {

    }

    ScrollView scroll_content;
    View iv_setting, share_wechat, share_circle, share_qq;
    ImageView download;
    int position = 0;
    ViewGroup bannerContainer;

    private void initOnclick() {
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the dialog the shown bean together with the poster's background image and
                // description views.
                DuiLianDialog.showDialog(DuiLianDetailActivity.this, list.get(position), iv_bg_select, tv_desc);
            }
        });

        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至微信吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Shares a capture of scroll_content; the last argument (0 here, 1 and 2
                        // below) is the only thing that differs between the three share buttons.
                        ShareUtil.shareImage(DuiLianDetailActivity.this, scroll_content, 0);
                    }
                });
            }
        });

        share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至朋友圈吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(DuiLianDetailActivity.this, scroll_content, 1);
                    }
                });
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至QQ吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(DuiLianDetailActivity.this, scroll_content, 2);
                    }
                });
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报保存到本地相册吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Captures scroll_content, the same view that the share buttons send.
                        Bitmap bitmap = SuperViewUtil.captureBitmap(scroll_content);
                        StorageUtil.savePicture(DuiLianDetailActivity.this, bitmap);
                        ToastUtil.shortShow(DuiLianDetailActivity.this, "图片已保存至相册");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set only by createImageSelect; until then, results go to super alone.
        if (imageAndVideoSelectUtil != null) {
            imageAndVideoSelectUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    ImageView iv_bg_select;

    /**
     * Banner callbacks are empty; the banner itself is shown through BannerManager in onCreate.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    UnifiedBannerView bv;
    String posId;
}
