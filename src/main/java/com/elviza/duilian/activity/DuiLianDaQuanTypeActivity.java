/*
 * Shows a menu of couplet categories above a banner ad and, after a confirmation dialog, routes
 * each tap to the matching screen. Most entries open DuiLianDaquanListActivity with two integer
 * extras, from and dataType. Two entries instead post an RxBus event and close this screen, and
 * one opens DuiLianHangYeTypeActivity. All routing goes through the single onClick shared by every
 * entry.
 */
package com.elviza.duilian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.BannerManager;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.elviza.duilian.R;

public class DuiLianDaQuanTypeActivity extends FragmentActivity implements UnifiedBannerADListener,View.OnClickListener {

    /**
     * Filled with the banner by BannerManager in onCreate.
     */
    ViewGroup bannerContainer;

    /**
     * Every one of these entries uses this activity as its click listener, so onClick picks the
     * target by view id.
     */
    TextView tv_jushi, tv_heshou, tv_jingdian, tv_jiehun
            , tv_jieri, tv_xinnian, tv_geyan, tv_shengxiao
            , tv_good, tv_duilian_story
            , tv_wanlian
            , tv_duilian_zhishi
            , tv_duilian_hangye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duilian_daquan);
        tv_jushi = findViewById(R.id.tv_jushi);
        tv_heshou = findViewById(R.id.tv_heshou);
        tv_jingdian = findViewById(R.id.tv_jingdian);
        tv_jiehun = findViewById(R.id.tv_jiehun);
        tv_jieri = findViewById(R.id.tv_jieri);
        tv_xinnian = findViewById(R.id.tv_xinnian);
        tv_geyan = findViewById(R.id.tv_geyan);
        tv_shengxiao = findViewById(R.id.tv_shengxiao);
        tv_good = findViewById(R.id.tv_good);

        tv_wanlian = findViewById(R.id.tv_wanlian);
        tv_duilian_story = findViewById(R.id.tv_duilian_story);
        tv_duilian_zhishi = findViewById(R.id.tv_duilian_zhishi);
        tv_duilian_hangye = findViewById(R.id.tv_duilian_hangye);
        tv_jushi.setOnClickListener(this);
        tv_heshou.setOnClickListener(this);
        tv_jingdian.setOnClickListener(this);

        tv_jiehun.setOnClickListener(this);
        tv_jieri.setOnClickListener(this);
        tv_xinnian.setOnClickListener(this);

        tv_geyan.setOnClickListener(this);
        tv_shengxiao.setOnClickListener(this);
        tv_good.setOnClickListener(this);

        tv_wanlian.setOnClickListener(this);
        tv_duilian_story.setOnClickListener(this);
        tv_duilian_zhishi.setOnClickListener(this);
        tv_duilian_hangye.setOnClickListener(this);

        bannerContainer = findViewById(R.id.bannerContainer2);
        // The banner is placed in the container with id bannerContainer2.
        BannerManager.showAD(this,bannerContainer);
    }

    @Override
    public void onClick(View v) {
        // A new intent is made on each tap and captured by the dialog listener, so extras from an
        // earlier tap never carry over; it is used only if the user confirms and the entry is a
        // list category.
        Intent intent=new Intent(this, DuiLianDaquanListActivity.class);
        UtilDialog.showWarningDialog(DuiLianDaQuanTypeActivity.this,"取消","继续","是否继续？",new OnDialogOnclikListener(){
            @Override
            public void confirm() {
                // Nothing starts unless the dialog is confirmed; cancelling leaves the menu open.
                switch (v.getId()){
                    // The from values run 0 to 9 across the list entries; dataType is 0 only for
                    // tv_jingdian (from 5) and tv_xinnian (from 4) and 1 for every other list
                    // entry.
                    case R.id.tv_jushi:
                        intent.putExtra("from",2);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_heshou:
                        intent.putExtra("from",3);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_jingdian:
                        intent.putExtra("from",5);
                        intent.putExtra("dataType",0);
                        startActivity(intent);
                        break;

                    case R.id.tv_jiehun:
                        intent.putExtra("from",0);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_jieri:
                        intent.putExtra("from",1);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;

                    case R.id.tv_xinnian:
                        intent.putExtra("from",4);
                        intent.putExtra("dataType",0);
                        startActivity(intent);
                        break;
                    case R.id.tv_geyan:
                        intent.putExtra("from",6);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_shengxiao:
                        intent.putExtra("from",7);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_good:
                        intent.putExtra("from",8);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    case R.id.tv_wanlian:
                        intent.putExtra("from",9);
                        intent.putExtra("dataType",1);
                        startActivity(intent);
                        break;
                    // These two entries start no activity: each posts event code 10070 on the
                    // shared RxBus, with payload 0 or 1 to tell them apart, and then finishes this
                    // screen.
                    case R.id.tv_duilian_story:
                        RxBus.getDefault().post(10070, 0);
                        finish();
                        break;
                    case R.id.tv_duilian_zhishi:
                        RxBus.getDefault().post(10070, 1);
                        finish();
                        break;
                    // Opens a further type menu without finishing, so back returns here.
                    case R.id.tv_duilian_hangye:
                        startActivity(new Intent(DuiLianDaQuanTypeActivity.this,DuiLianHangYeTypeActivity.class));
                        break;
                    // Any other view id takes no action.
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The banner listener callbacks take no action.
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
