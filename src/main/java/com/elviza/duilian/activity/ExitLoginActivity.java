/*
 * Account screen that shows the stored nickname and offers account deletion and logout. Deletion
 * passes two confirmations, a UtilDialog and then an AlertDialog that lists the consequences. It
 * then deletes the Bmob UserInfo row with the stored objectId. On success it saves a blank
 * UserInfo's JSON under "USER_INFO", posts RxBus event 10069 with an empty payload and closes.
 * exit does the same local reset and post without contacting the server.
 */
package com.elviza.duilian.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.helper.GsonUtil;
import cn.bmob.v3.listener.UpdateListener;

import com.galtefen.basemoudle.bmobdata.UserInfo;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.UserUtil;
import com.elviza.duilian.R;

import me.leefeng.promptlibrary.PromptDialog;

public class ExitLoginActivity extends FragmentActivity {

    TextView tv_nick_name;
    TextView tv_zhuxiao;
    PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_login);
        // Built once here so the delete callbacks can show and dismiss the same loading prompt.
        promptDialog = new PromptDialog(this);
        Titlebar.initTitleBar(this);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_zhuxiao = findViewById(R.id.tv_zhuxiao);
        // The nickname comes from the user info UserUtil holds locally.
        tv_nick_name.setText("用户名：" + UserUtil.getUserInfo().getNickName());
        tv_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(ExitLoginActivity.this, "取消", "确定", "你确定要注销账号吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The second confirmation lists what deletion removes; only its positive
                        // button sends the request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExitLoginActivity.this);
                        builder.setIcon(android.R.drawable.alert_dark_frame);
                        builder.setTitle("温馨提示");
                        builder.setMessage("1、注销后将直接删除您的个人信息\n2、注销后将直接删除您的会员信息\n3、如已开通VIP将会停止正在享受的特权服务\n4、确认注销后无法恢复账号");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading prompt stays up until the callback dismisses it on
                                // either branch.
                                promptDialog.showLoading("加载中...");
                                // A new UserInfo with only objectId set is enough for Bmob's
                                // delete, which targets the row by that id.
                                UserInfo bu = new UserInfo();
                                bu.setObjectId(UserUtil.getUserInfo().getObjectId());
                                bu.delete(new UpdateListener() {
                                    @Override
                                    public void done(BmobException error) {
                                        // A null BmobException means the delete succeeded.
                                        if (error == null) {
                                            promptDialog.dismiss();
                                            Toast.makeText(ExitLoginActivity.this, "注销账号成功", Toast.LENGTH_SHORT).show();
                                            // The stored user is replaced by a blank UserInfo's
                                            // JSON rather than removed, matching what exit writes.
                                            SPUtil.put("USER_INFO", GsonUtil.toJson(new UserInfo()));
                                            // Posts the same code and payload as exit, so
                                            // subscribers see deletion and logout alike.
                                            RxBus.getDefault().post(10069, "");
                                            finish();
                                        } else {
                                            // On failure the local user data is kept and the
                                            // screen stays open.
                                            Toast.makeText(ExitLoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                            promptDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                        // The negative button runs no code of its own; AlertDialog buttons dismiss
                        // the dialog themselves.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();

                    }
                });
            }
        });
    }

    /**
     * Public with a single View parameter, matching the click-handler form; it logs out locally
     * after one confirmation.
     */
    public void exit(View view) {

        UtilDialog.showWarningDialog(this, "取消", "确定", "确定要退出吗？", new OnDialogOnclikListener() {
            @Override
            public void confirm() {
                // The same local reset and event as a successful deletion, with no server request.
                SPUtil.put("USER_INFO", GsonUtil.toJson(new UserInfo()));
                RxBus.getDefault().post(10069, "");
                finish();
            }
        });
    }
}
