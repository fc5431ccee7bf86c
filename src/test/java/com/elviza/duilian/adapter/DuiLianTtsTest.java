/*
 * Walks from MainActivity's tv_daquan through 居室对联 and a confirmation to the couplet list, and
 * checks that a row's tts button hands SpeechSynthesizer the row's 上联, 下联 and 横批 joined by commas,
 * read back through getLastText.
 */
package com.elviza.duilian.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.DuiLianDaQuanTypeActivity;
import com.elviza.duilian.activity.DuiLianDaquanListActivity;
import com.elviza.duilian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuiLianTtsTest {

    /** 对联大全 → 居室对联 → 继续: the tts button of a row speaks that row's text. */
    @Test
    public void ttsSpeaksTheRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_daquan).performClick();
        DuiLianDaQuanTypeActivity types = Ui.next(main);
        Ui.click(types.getWindow().getDecorView(), "居室对联");
        Ui.confirm();
        DuiLianDaquanListActivity list = Ui.next(types);
        final RecyclerView rows = list.findViewById(R.id.rc_view);
        // Row 1 is used, so more than one child must be laid out before its holder is looked up.
        Ui.waitFor(() -> rows.getChildCount() > 1);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        String text = ((TextView) row.itemView.findViewById(R.id.tv_shanglian)).getText() + ","
                + ((TextView) row.itemView.findViewById(R.id.tv_xialian)).getText() + ","
                + ((TextView) row.itemView.findViewById(R.id.tv_hengpi)).getText();
        row.itemView.findViewById(R.id.tts).performClick();
        Ui.idle();
        assertEquals(text, SpeechSynthesizer.getLastText());
    }
}
