/*
 * Lets the user build a Chinese couplet from three EditTexts: an upper line, a lower line and a
 * horizontal scroll. The step-2 button cleans the source line, checks that it is all Chinese, asks
 * for confirmation and fetches candidate lines through OkhttpUtil; a pick from XialianDialog fills
 * the other field. Show and save both need non-empty upper and lower lines of equal length. Show
 * sends a DuiLianBean to DuiLianDetailActivity, and save stores a DuiLianSave row through LitePal
 * unless that pair is already stored. An input filter limits editing of the scroll to VIP users.
 */
package com.elviza.duilian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtefen.basemoudle.adutil.manager.BannerManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.elviza.duilian.R;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.bean.DuiLianSave;
import com.elviza.duilian.dialog.XialianDialog;
import com.elviza.duilian.util.ChineseCheck;
import com.elviza.duilian.util.OkhttpUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * 智能生成对联
 */
public class AIDuiLianAtivity extends AppCompatActivity implements View.OnClickListener, UnifiedBannerADListener {
    EditText et_shanglian;
    EditText et_xialian;
    EditText et_hengpi;
    TextView btn_show;
    TextView btn_save;
    TextView btn_step2;
    TextView btn_step3;
    View rl_hengpi;
    /**
     * These hold the trimmed field text from the latest click, and each handler reloads them
     * before use. Step 2 reuses shanglian for whichever side is the source.
     */
    String shanglian = "";
    String xialian = "";
    String hengpi = "";
    DuiLianBean duiLianBean;
    View btn_to_xialian;
    View vip_desc;
    UnifiedBannerView bv;
    ViewGroup bannerContainer;
    String posId;
    /**
     * Nothing in this class assigns it again, so here step 2 always reads the upper field and
     * writes the lower one.
     */
    int side = 0; // 0：由上联生成下联；1：由下联生成上联（AIDuiLianXiaAtivity）

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duilian);
        //布局延伸到状态栏下，状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE keeps inset values fixed as the system bars show or hide.
            // setStatusBarColor needs API 21, which is why the version check is there.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        et_shanglian = findViewById(R.id.et_shanglian);
        // The upper and lower fields keep the ChineseCheck filters. The filter set on the scroll
        // field is replaced further down in onCreate.
        et_shanglian.setFilters(ChineseCheck.getInputFilter());
        btn_step2 = findViewById(R.id.btn_step2);
        et_xialian = findViewById(R.id.et_xialian);
        et_xialian.setFilters(ChineseCheck.getInputFilter());
        btn_step3 = findViewById(R.id.btn_step3);
        rl_hengpi = findViewById(R.id.rl_hengpi);
        et_hengpi = findViewById(R.id.et_hengpi);
        et_hengpi.setFilters(ChineseCheck.getInputFilter());
        btn_show = findViewById(R.id.btn_show);
        btn_save = findViewById(R.id.btn_save);
        vip_desc = findViewById(R.id.vip_desc);
        btn_to_xialian = findViewById(R.id.btn_to_xialian);
        btn_step2.setOnClickListener(this);
        btn_step3.setOnClickListener(this);
        btn_show.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_to_xialian.setOnClickListener(this);

        boolean miui = Rom.isMiui();
        // vip_desc is hidden only on MIUI devices where BaseSplashActivity.isApplyQuanXian is
        // false; on any other device it shows.
        UiUtil.setVisible(vip_desc, !miui || BaseSplashActivity.isApplyQuanXian);

        bannerContainer = this.findViewById(R.id.bannerContainer3);
        BannerManager.showAD(this, bannerContainer);

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // This runs for every change to the scroll field, setText calls included. For a
                // non-VIP user, returning "" discards the inserted text and shows a toast. A
                // deletion also has an empty source, so it still goes through, though the toast
                // still appears.
                if (UserUtil.isVIP()) {
                    return charSequence;
                } else {
                    ToastUtil.shortShow("开通VIP才可编辑横批");
                    return "";
                }
            }
        };
        // This replaces the ChineseCheck filters set above instead of adding to them, so scroll
        // input is checked only for VIP status and not for Chinese characters.
        et_hengpi.setFilters(new InputFilter[]{inputFilter});
    }


    /**
     * It accepts only a non-empty run of characters in U+4E00–U+9FA5. For example, "春风" passes,
     * while "春风2" fails and shows a toast. Step 2 calls it after spaces are stripped.
     */
    private boolean isSure(String keyword) {
        if (keyword.matches("[\\u4E00-\\u9FA5]+") && !keyword.equals("")) { // 中文字符串
            return true;
        } else {
            ToastUtil.toastCenter(this, "只能输入中文");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_xialian:
                // AIDuiLianXiaAtivity opens only after the user confirms. This screen stays
                // underneath, so Back returns to it with its fields intact.
                UtilDialog.showWarningDialog(this, "取消", "继续", "确定要跳转到生成上联功能吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        startActivity(new Intent(AIDuiLianAtivity.this, AIDuiLianXiaAtivity.class));
                    }
                });
                break;
            case R.id.btn_save:
                shanglian = et_shanglian.getText().toString().trim();
                xialian = et_xialian.getText().toString().trim();
                hengpi = et_hengpi.getText().toString().trim();
                if (TextUtils.isEmpty(shanglian)) {
                    ToastUtil.toastCenter(this, "请填写上联");
                } else if (TextUtils.isEmpty(xialian)) {
                    ToastUtil.toastCenter(this, "请手动输入下联或者根据系统自动生成下联");
                } else {
                    // String lengths are compared. A 7-character upper line with a 5-character
                    // lower line is rejected before any database work.
                    if (shanglian.length() != xialian.length()) {
                        ToastUtil.toastCenter(this, "对联格式错误，上联下联字数不一致！");
                        return;
                    }

                    // Duplicates are matched on the upper and lower lines only. Saving the same
                    // pair with a different scroll still reports it as already saved and stores
                    // nothing.
                    List<DuiLianSave> saves = LitePal.where("shanglian = ?  and  xialian=?", shanglian,xialian).find(DuiLianSave.class);
                    if(saves.size()>0){
                        ToastUtil.toastCenter(this,"您已收藏过此对联");
                        return;
                    }
                    DuiLianSave saveBean = new DuiLianSave();
                    saveBean.setHengpi(hengpi);
                    saveBean.setShanglian(shanglian);
                    saveBean.setXialian(xialian);
                    // The type tag marks rows that were saved from this screen.
                    saveBean.setType("(智能对联生成)");
                    saveBean.save();
                    ToastUtil.toastCenter(this, "对联收藏成功！");
                }
                break;
            case R.id.btn_show:
                shanglian = et_shanglian.getText().toString().trim();
                xialian = et_xialian.getText().toString().trim();
                hengpi = et_hengpi.getText().toString().trim();
                if (TextUtils.isEmpty(shanglian)) {
                    ToastUtil.toastCenter(this, "请填写上联");
                } else if (TextUtils.isEmpty(xialian)) {
                    ToastUtil.toastCenter(this, "请手动输入下联或者根据系统自动生成下联");
                } else {
                    if (shanglian.length() != xialian.length()) {
                        ToastUtil.toastCenter(this, "对联格式错误，上联下联字数不一致！");
                        return;
                    }
                    // The constructor order is scroll, upper, lower. The scroll may be empty,
                    // since only the two lines are checked.
                    duiLianBean = new DuiLianBean(hengpi, shanglian, xialian);
                    Intent intent = new Intent(this, DuiLianDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // DuiLianDetailActivity must read the bean back under the key "duiLianBean".
                    bundle.putSerializable("duiLianBean", duiLianBean);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_step2:

                // from is the source field and to is the field that receives the chosen result;
                // with side 0 that is upper to lower.
                EditText from = side == 0 ? et_shanglian : et_xialian, to = side == 0 ? et_xialian : et_shanglian;
                shanglian = from.getText().toString().trim();
                // Only ASCII spaces are removed; "春 风 " becomes "春风". The cleaned text is written
                // back, so the field shows exactly what is sent.
                shanglian = shanglian.replaceAll(" ", "");
                from.setText(shanglian);
                if (TextUtils.isEmpty(shanglian)) {
                    ToastUtil.toastCenter(this, side == 0 ? "请填写上联" : "请填写下联");
                    return;
                }
                if (!isSure(shanglian)) {
                    return;
                }
                UtilDialog.showWarningDialog(this, "取消", "继续", side == 0 ? "是否确定生成下联？" : "是否确定生成上联？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // shanglian is read when the user confirms, so the request carries the
                        // cleaned source line from this click.
                        OkhttpUtil.getXiaLian(AIDuiLianAtivity.this, shanglian, new OkhttpUtil.OnDataBackListener<List<String>>() {
                            @Override
                            public void onDataBack(List<String> strings) {
                                // A null or empty list shows nothing. A chosen entry replaces the
                                // other line (to) and still passes through its ChineseCheck filter.
                                if (strings != null) {
                                    if (strings.size() > 0) {
                                        XialianDialog.showDialog1(AIDuiLianAtivity.this, strings, side, new XialianDialog.OnSelectListener() {
                                            @Override
                                            public void select(String word) {
                                                to.setText(word);
                                            }
                                        });

                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.btn_step3:
                // The scroll field becomes editable and focused, and the keyboard opens. Typed
                // text still passes through the VIP filter.
                et_hengpi.setEnabled(true);
                et_hengpi.setFocusable(true);
                et_hengpi.setFocusableInTouchMode(true);
                et_hengpi.requestFocus();
                UiUtil.showInputMethod(et_hengpi);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair on each screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * These are the UnifiedBannerADListener callbacks. Each body is empty, so banner events change
     * nothing on this screen.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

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
}
