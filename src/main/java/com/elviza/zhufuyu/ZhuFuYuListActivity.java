/*
 * Lists the messages SQLdm returns for the category id in the intent, with the passed title as the
 * heading. Unless UserUtil reports a VIP, it first calls ChaPingManager.showAD. From each row the
 * user can make a card in MakeHeKaActivity, copy or share the message after a confirm dialog, or
 * toggle a favourite stored through LitePal. Favourites are keyed by mid. Each bind asks LitePal
 * for rows with the item's mid and paints the icon red or grey, and a toggle rebinds that row.
 * ZhuFuSaveActivity reads these stored rows back.
 */
package com.elviza.zhufuyu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.adutil.manager.ChaPingManager;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.elviza.zhufuyu.DButil.SQLdm;
import com.elviza.zhufuyu.bean.ZhuFuDBBean;

import java.util.List;

import org.litepal.LitePal;

public class ZhuFuYuListActivity extends FragmentActivity {

    TextView title;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhufulist);
        Titlebar.initTitleBar(this);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        String title_text = getIntent().getStringExtra("title");
        // Falls back to 0 when the extra is missing, and that value is still passed to SQLdm.
        int id = getIntent().getIntExtra("id", 0);
        title.setText(title_text);
        // The ad request is made before the back button and the list are set up.
        if (!UserUtil.isVIP()) {
            ChaPingManager.showAD(this);
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // These messages come from SQLdm, not from LitePal. Only the ones the user marks are
        // written into the LitePal store.
        List<ZhuFuDBBean> list = SQLdm.geZhuFuDBBeanList(id);
        recyclerView.setAdapter(new BaseQuickAdapter<ZhuFuDBBean, BaseViewHolder>(R.layout.item_zhufuyu, list) {
            @Override
            protected void convert(BaseViewHolder helper, ZhuFuDBBean item) {
                helper.setText(R.id.tv_text, item.getMessage());
                ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
                helper.getView(R.id.heka).setOnClickListener(view -> {
                    Intent intent = new Intent(ZhuFuYuListActivity.this, MakeHeKaActivity.class);
                    intent.putExtra("msg", item.getMessage());
                    startActivity(intent);
                });
                // The copy happens only in confirm. The clipboard entry is plain text with the
                // message as its only content.
                helper.getView(R.id.copy).setOnClickListener(view -> {
                    UtilDialog.showWarningDialog(ZhuFuYuListActivity.this, "取消", "继续", "确定要复制吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", item.getMessage());
                            clipboard.setPrimaryClip(clip);
                            ToastUtil.toastCenter(mContext, "已复制到剪切板");
                        }
                    });
                });
                helper.getView(R.id.send).setOnClickListener(view -> {
                    UtilDialog.showWarningDialog(ZhuFuYuListActivity.this, "取消", "继续", "确定要发送吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any
                            // app that accepts text.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, item.getMessage());
                            shareIntent.setType("text/plain");
                            startActivity(Intent.createChooser(shareIntent, "祝福"));
                        }
                    });
                });
                // This list hides the adapter's list. It holds the stored rows that already use
                // this item's mid, and a non-empty result paints the red icon.
                List<ZhuFuDBBean> list = LitePal.where("mid = ?", item.getMid() + "").find(ZhuFuDBBean.class);
                if (list.size() > 0) {
                    iv_shoucang.setImageResource(R.drawable.ic_shoucang_red);
                } else {
                    iv_shoucang.setImageResource(R.drawable.ic_shoucang_huise_48);
                }
                helper.getView(R.id.shoucang).setOnClickListener(view -> {
                    // Uses the result captured at bind time. It stays current because every toggle
                    // ends in notifyItemChanged, which runs the query again.
                    if (list.size() > 0) {
                        item.delete();
                        // A fresh row from SQLdm is not the saved one: remove the saved row by mid.
                        LitePal.deleteAll(ZhuFuDBBean.class, "mid = ?", item.getMid() + "");
                    } else {
                        // Stores the SQLdm item itself, so its mid can then be found by the query
                        // above and listed by ZhuFuSaveActivity.
                        item.save();
                    }
                    // Reruns convert for this position only. That repaints the icon and replaces
                    // the row's listeners with ones that hold the new query result.
                    notifyItemChanged(helper.getAdapterPosition());
                });
            }
        });
    }
}
