/*
 * Builds a greeting card screen. The message from the "msg" extra goes into an editable field, a
 * picture starts as fotor_1, and the date label starts at today's date. The picture can be
 * replaced from the system gallery or from TuKuActivity; TuKuActivity's choice comes back as a
 * drawable id over RxBus key 987987, through a subscription held in presets and disposed in
 * onDestroy. The share and save actions both capture ll_content, so the card is sent exactly as
 * that layout shows it at that moment. Changing the date and editing the message both depend on
 * UserUtil.isVIP().
 */
package com.elviza.zhufuyu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.imageVideoPicker.GlideEngine;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.ShareUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.elviza.duilian.activity.*;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MakeHeKaActivity extends FragmentActivity {

    View iv_setting, share_wechat, share_circle, share_qq;
    TextView tv_date;

    LinearLayout ll_content;

    EditText et_msg;

    ImageView iv_res;

    EditText et_name;

    ImageView download;

    /**
     * Subscription to the RxBus stream that TuKuActivity posts to; it is kept so onDestroy can
     * dispose it and stop the callback from touching iv_res after the activity is gone.
     */
    Disposable presets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_heka);
        Titlebar.initTitleBar(this);

        share_wechat = findViewById(R.id.share_wechat);
        share_circle = findViewById(R.id.share_circle);
        share_qq = findViewById(R.id.share_qq);

        iv_setting = findViewById(R.id.iv_setting);
        tv_date = findViewById(R.id.tv_date);
        ll_content = findViewById(R.id.ll_content);
        et_msg = findViewById(R.id.et_msg);
        iv_res = findViewById(R.id.iv_res);
        et_name = findViewById(R.id.et_name);
        download = findViewById(R.id.download);

        // Default card picture, shown until the user picks another one.
        GlideUtils.loadRadioImageView(this, R.drawable.fotor_1, iv_res);

        String msg = getIntent().getStringExtra("msg");
        et_msg.setText(msg);

        // The key 987987 must match the key TuKuActivity posts with, or picks from the preset
        // gallery never arrive. observeOn moves delivery to the main thread because the Glide call
        // updates a view.
        presets = RxBus.getDefault().toObservable(987987, Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        GlideUtils.loadRadioImageView(MakeHeKaActivity.this, integer, iv_res);
                    }
                });
        // getTime formats with the pattern yyyy-MM-dd, so the label shows a four-digit year, then
        // a two-digit month and a two-digit day, joined by hyphens.
        tv_date.setText(getTime(new Date()));
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP status is read on every tap, so a change in status takes effect without
                // reopening the screen.
                if (UserUtil.isVIP()) {
                    new TimePickerBuilder(MakeHeKaActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_date.setText(getTime(date));
                        }
                    }).build().show();
                } else {
                    ToastUtil.shortShow("开通VIP才可修改时间");
                }
            }
        });

        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(MakeHeKaActivity.this).hasShadowBg(true).
                        isViewMode(true).//开启View实现
                        popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asBottomList("请选择图库", new String[]{"系统相册", "预设图库"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {

                                        // Position 0 is the first entry, the system album. Any
                                        // other position, the preset gallery, opens TuKuActivity.
                                        // Its result arrives through the presets subscription, not
                                        // as an activity result.
                                        if (position == 0) {
                                            PictureSelector.create(MakeHeKaActivity.this)
                                                    .openGallery(PictureMimeType.ofImage())
                                                    .selectionMode(PictureConfig.SINGLE)
                                                    .theme(R.style.picture_default_style)
                                                    .isCamera(false)
                                                    .isAndroidQTransform(true)//Android 10 及以上填入 AndroidQToPath
                                                    .imageEngine(GlideEngine.createGlideEngine())
                                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                        @Override
                                                        public void onResult(List<LocalMedia> result) {

                                                            // Single selection mode means the result holds one
                                                            // item, so index 0 is the chosen image.
                                                            String path = result.get(0).getPath();
                                                            String _path;
                                                            //判断 如果是Android 10 及以上则取 AndroidQToPath，否则取path
                                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                                                _path = result.get(0).getAndroidQToPath();
                                                            } else {
                                                                _path = path;
                                                            }
                                                            GlideUtils.loadRadioImageView(MakeHeKaActivity.this, _path, iv_res);
                                                        }

                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    });
                                        } else {
                                            startActivity(new Intent(MakeHeKaActivity.this, TuKuActivity.class));
                                        }
                                    }
                                })
                        .show();

            }
        });
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each share button first asks for confirmation; the share only runs in confirm().
                UtilDialog.showWarningDialog(MakeHeKaActivity.this, "取消","继续","确定将贺卡分享至微信吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // ll_content is the view handed to ShareUtil. The last argument tells the
                        // three share buttons apart: 0 here, 1 and 2 in the next two handlers.
                        ShareUtil.shareImage(MakeHeKaActivity.this, ll_content, 0);
                    }

                });

            }
        });

        share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(MakeHeKaActivity.this, "取消","继续","确定将贺卡分享至朋友圈吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(MakeHeKaActivity.this, ll_content, 1);
                    }

                });
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(MakeHeKaActivity.this, "取消","继续","确定将贺卡分享至QQ吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(MakeHeKaActivity.this, ll_content, 2);
                    }

                });
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(MakeHeKaActivity.this, "取消","继续","确定将海报保存到本地相册吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Captures ll_content, the same view the share buttons send, as a bitmap,
                        // then stores it through StorageUtil before showing the saved toast.
                        Bitmap bitmap = SuperViewUtil.captureBitmap(ll_content);
                        StorageUtil.savePicture(MakeHeKaActivity.this, bitmap);
                        ToastUtil.shortShow(MakeHeKaActivity.this, "图片已保存至相册");
                    }
                });
            }
        });

        // Unlike the date check, this check runs once, in onCreate. For non-VIP users the message
        // field loses focusability and its cursor, so it cannot be typed into, and a tap shows a
        // toast instead.
        if(!UserUtil.isVIP()){
            et_msg.setCursorVisible(false);
            et_msg.setFocusable(false);
            et_msg.setFocusableInTouchMode(false);
            et_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.shortShow("开通VIP才可编辑内容");
                }
            });
        }else{
            // VIP users get focus, cursor and touch focus back, so the field behaves as ordinary
            // editable text.
            et_msg.setFocusable(true);
            et_msg.setCursorVisible(true);
            et_msg.setFocusableInTouchMode(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription started in onCreate, so later posts on key 987987 no longer
        // reach this activity.
        presets.dispose();
    }

    private String getTime(Date date) {
        // A new formatter is built on each call; the pattern gives year, month and day separated
        // by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
