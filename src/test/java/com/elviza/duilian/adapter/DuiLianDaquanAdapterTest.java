/*
 * Opens DuiLianDaquanListActivity with from=5 and dataType=0 and exercises one row's favourite,
 * copy and poster buttons. Results are read from toasts, the row's status text, the LitePal
 * DuiLianSave table and the clipboard. setUp clears isApplyQuanXian before the build and polls
 * until row 0 is bound; row() returns null until then, which is the condition waitForRows waits
 * on.
 */
package com.elviza.duilian.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.DuiLianDaquanListActivity;
import com.elviza.duilian.activity.DuiLianDetailActivity;
import com.elviza.duilian.bean.DuiLianSave;
import com.galtefen.basemoudle.base.BaseSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The actions of a couplet row in the 经典对联 list (jdcl.json, whose first couplets have no 横批). */
@RunWith(RobolectricTestRunner.class)
public class DuiLianDaquanAdapterTest {
    /**
     * Kept so a test can recreate the list and see whether the favourite state is read back.
     */
    ActivityController<DuiLianDaquanListActivity> controller;

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        Intent intent = new Intent().putExtra("from", 5).putExtra("dataType", 0);
        controller = Robolectric.buildActivity(DuiLianDaquanListActivity.class, intent).setup();
        waitForRows();
    }

    private void waitForRows() {
        Ui.waitFor(() -> row(0) != null);
    }

    /**
     * The scroll and the idle must come first: only rows that are laid out have a holder, and
     * otherwise this returns null.
     */
    private View row(int position) {
        RecyclerView rc = controller.get().findViewById(R.id.rc_view);
        rc.scrollToPosition(position);
        Ui.idle();
        RecyclerView.ViewHolder holder = rc.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        Ui.idle();
    }

    private String status(int position) {
        return ((TextView) row(position).findViewById(R.id.shoucang_status)).getText().toString();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void rowActions() {
        assertEquals("未收藏", status(3));
        tap(3, R.id.shoucang);
        assertEquals("对联收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", status(3));
        // A second tap on the same row adds nothing; it only shows the "already saved" toast, so
        // one DuiLianSave row remains.
        tap(3, R.id.shoucang);
        assertEquals("您已收藏过此对联", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.findAll(DuiLianSave.class).size());

        // After recreation row 3 still reads 已收藏 and row 0 未收藏, so the status comes from the saved
        // table, not from view state.
        controller.recreate();
        Ui.idle();
        waitForRows();
        assertEquals("已收藏", status(3));
        assertEquals("未收藏", status(0));

        // Copy asks for confirmation first; the clip puts 横批, 上联 and 下联 on separate lines joined
        // by \n.
        tap(3, R.id.copy);
        Ui.confirm();
        assertEquals("横批：学无止境\n上联：书山有路勤为径\n下联：学海无涯苦作舟", clip());

        // The poster button opens DuiLianDetailActivity with this row's 横批.
        tap(3, R.id.haibao);
        DuiLianDetailActivity detail = Ui.next(controller.get());
        assertEquals("学无止境", ((TextView) detail.findViewById(R.id.hengpi)).getText().toString());
    }

    /** Saved means the same 上联 and 下联; a favourite sharing only the 上联 does not count. */
    @Test
    public void favouriteMatchesBothLines() {
        // Two favourites are saved before recreation: one shares only row 0's 上联, the other has
        // row 1's 上联 and 下联 but another 横批. Row 0 stays unsaved and row 1 counts as saved, so the
        // 横批 is not compared.
        DuiLianSave other = new DuiLianSave();
        other.setShanglian("烟锁池塘柳");
        other.setXialian("另一下联");
        other.save();
        DuiLianSave same = new DuiLianSave();
        same.setShanglian("墙上芦苇头重脚轻根底浅");
        same.setXialian("山间竹笋嘴尖皮厚腹中空");
        same.setHengpi("别的横批");
        same.save();
        controller.recreate();
        waitForRows();

        assertEquals("未收藏", status(0));
        assertEquals("已收藏", status(1));
        tap(1, R.id.shoucang);
        assertEquals("您已收藏过此对联", ShadowToast.getTextOfLatestToast());
        // The tap added nothing, so the table still holds just the two seeded rows.
        assertEquals(2, LitePal.findAll(DuiLianSave.class).size());
    }

    @Test
    public void copyWithoutHengpi() {
        // Row 0 has no 横批, so the copied text drops the 横批 line and starts with 上联.
        tap(0, R.id.copy);
        Ui.confirm();
        assertEquals("上联：烟锁池塘柳\n下联：炮镇海城楼", clip());
    }
}
