/*
 * Shows every ZhuFuDBBean that LitePal has stored as a favourites list, using the same screen
 * layout and row layout as ZhuFuYuListActivity. From each row the user can make a card in
 * MakeHeKaActivity, copy or share the message after a confirm dialog, or toggle the favourite
 * mark. The mark is worked out again on each bind by asking LitePal for rows with the item's mid.
 * A toggle rebinds only that position, so the icon follows the database.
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
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.elviza.zhufuyu.bean.ZhuFuDBBean;

import java.util.List;

import org.litepal.LitePal;

public class ZhuFuSaveActivity extends FragmentActivity {

    TextView title;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhufulist);
        Titlebar.initTitleBar(this);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        title.setText("收藏列表");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loaded once in onCreate. Later saves and deletes change the database but not this list,
        // so a row whose favourite is removed stays on screen until the activity is created again.
        List<ZhuFuDBBean> list = LitePal.findAll(ZhuFuDBBean.class);
        recyclerView.setAdapter(new BaseQuickAdapter<ZhuFuDBBean, BaseViewHolder>(R.layout.item_zhufuyu, list) {
            @Override
            protected void convert(BaseViewHolder helper, ZhuFuDBBean item) {
                helper.setText(R.id.tv_text, item.getMessage());
                ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);

                // The card screen receives only the message text, under the "msg" extra.
                helper.getView(R.id.heka).setOnClickListener(view -> {
                    Intent intent = new Intent(ZhuFuSaveActivity.this, MakeHeKaActivity.class);
                    intent.putExtra("msg", item.getMessage());
                    startActivity(intent);
                });
                helper.getView(R.id.copy).setOnClickListener(view -> {
                    // The copy happens only in confirm, so nothing reaches the clipboard unless
                    // the user accepts the dialog.
                    UtilDialog.showWarningDialog(ZhuFuSaveActivity.this, "取消", "继续", "确定要复制吗？", new OnDialogOnclikListener() {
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
                    UtilDialog.showWarningDialog(ZhuFuSaveActivity.this, "取消", "继续", "确定要发送吗？", new OnDialogOnclikListener() {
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
                // This list hides the adapter's list. It holds the stored rows that share this
                // item's mid, so a non-empty result means the message is already a favourite.
                List<ZhuFuDBBean> list = LitePal.where("mid = ?", item.getMid() + "").find(ZhuFuDBBean.class);
                if (list.size() > 0) {
                    iv_shoucang.setImageResource(R.drawable.ic_shoucang_red);
                } else {
                    iv_shoucang.setImageResource(R.drawable.ic_shoucang_huise_48);
                }
                helper.getView(R.id.shoucang).setOnClickListener(view -> {
                    // Uses the query result captured at bind time. It stays current because every
                    // toggle ends in notifyItemChanged, which reruns convert and runs the query
                    // again.
                    if (list.size() > 0) {
                        item.delete();
                    } else {
                        item.save();
                    }
                    // Rebinding this one position repaints the icon and replaces all the row's
                    // listeners with ones that hold the new query result.
                    notifyItemChanged(helper.getAdapterPosition());
                });
            }
        });
    }
}
