/*
 * Exercises the AI couplet screens and the tone check, both opened from entries on MainActivity's
 * first tab. setUp starts a local CoupletServer, stores the value its start returns under the
 * COUPLET_SERVER preference, then starts the app through Ui.start; tearDown stops the server.
 * Tests set text on and click the activities' fields directly, then use Ui.idle or Ui.waitFor to
 * let results posted from background work arrive. Outcomes are read from the latest toast, the
 * latest dialog and the clipboard.
 */
package com.elviza.duilian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.CoupletServer;

/** AI couplets (both sides) and the tone check against the stand-in couplet server. */
@RunWith(RobolectricTestRunner.class)
public class AIDuiLianTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final CoupletServer server = new CoupletServer();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SPUtil.put("COUPLET_SERVER", server.start());
        main = Ui.start();
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).selectTab(0);
        Ui.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the shown view with that text anywhere in MainActivity's window and follows the started
     * intent; assigning the result to the wrong activity type fails with ClassCastException.
     */
    private <T extends Activity> T open(String entry) {
        Ui.click(main.getWindow().getDecorView(), entry);
        return Ui.next(main);
    }

    private static String toast() {
        // Null while no toast has been shown, which is why toneCheckRules tests for null before
        // startsWith.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Generates the other line: confirms, waits for the server's lines, checks the title and picks the first. */
    private static String generate(AIDuiLianAtivity a, String ask, String title) {
        // btn_step2 first opens a confirm dialog whose header must read ask; Ui.confirm taps its
        // close_button.
        a.btn_step2.performClick();
        Ui.idle();
        assertEquals(ask, ((TextView) Ui.dialog().findViewById(R.id.change_result_head)).getText().toString());
        Ui.confirm();
        // The result dialog replaces the confirm dialog only after the server answers, so this
        // waits until the latest dialog has rc_view.
        Ui.waitFor(() -> Ui.dialog().findViewById(R.id.rc_view) != null);
        assertEquals(title, ((TextView) Ui.dialog().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = Ui.dialog().findViewById(R.id.rc_view);
        // Idled again so the RecyclerView lays out its rows before getChildAt(0); the row itself
        // is the TextView whose text is returned.
        Ui.idle();
        View first = list.getChildAt(0);
        first.performClick();
        Ui.idle();
        return ((TextView) first).getText().toString();
    }

    @Test
    public void aiCoupletBothSides() {
        AIDuiLianAtivity ai = open("智能对联");
        // Without VIP, typing a horizontal scroll line is undone and a toast explains why.
        ai.et_hengpi.setText("大吉");
        assertEquals("", ai.et_hengpi.getText().toString());
        assertEquals("开通VIP才可编辑横批", toast());

        ai.et_shanglian.setText("春回大地");
        String xia = generate(ai, "是否确定生成下联？", "请选择下联");
        assertEquals(xia, ai.et_xialian.getText().toString());
        // The generated line has four characters, matching 春回大地.
        assertEquals(4, xia.length());

        ai.btn_show.performClick();
        DuiLianDetailActivity poster = Ui.next(ai);
        assertTrue(poster.getIntent().getSerializableExtra("duiLianBean") != null);

        // Save rules in order: first save succeeds, the same couplet again is refused, 4 against 2
        // characters is a format error, and an empty lower line asks for one.
        ai.btn_save.performClick();
        assertEquals("对联收藏成功！", toast());
        ai.btn_save.performClick();
        assertEquals("您已收藏过此对联", toast());
        ai.et_xialian.setText("福满");
        ai.btn_save.performClick();
        assertEquals("对联格式错误，上联下联字数不一致！", toast());
        ai.et_xialian.setText("");
        ai.btn_save.performClick();
        assertEquals("请手动输入下联或者根据系统自动生成下联", toast());

        // This button asks for confirmation, then opens the screen that works the other way: the
        // lower line is given and the upper line generated.
        ai.btn_to_xialian.performClick();
        Ui.confirm();
        AIDuiLianXiaAtivity xiaAi = Ui.next(ai);
        xiaAi.et_xialian.setText("福满人间");
        String shang = generate(xiaAi, "是否确定生成上联？", "请选择上联");
        assertEquals(shang, xiaAi.et_shanglian.getText().toString());
        assertEquals("福满人间", xiaAi.et_xialian.getText().toString());
    }

    @Test
    public void chineseOnly() {
        AIDuiLianAtivity ai = open("智能对联");
        // Non-Chinese characters are dropped as they are set: "ab春c" keeps only 春.
        ai.et_shanglian.setText("ab春c");
        assertEquals("春", ai.et_shanglian.getText().toString());
        assertEquals("只能输入中文", toast());
        ai.et_shanglian.setText("");
        ai.btn_step2.performClick();
        assertEquals("请填写上联", toast());
    }

    /**
     * tv_text is cleared first so a later waitFor on its length passes only for the new result,
     * not the previous one.
     */
    private static void check(DuiLianCheckActivity c, String shang, String xia) {
        c.et_shanglian.setText(shang);
        c.et_xialian.setText(xia);
        c.tv_text.setText("");
        c.btn_check.performClick();
        Ui.idle();
        Ui.confirm();
    }

    @Test
    public void toneCheckTwiceADay() {
        DuiLianCheckActivity c = open("平仄检查");
        check(c, "春回大地", "福满人间");
        // The server's answer comes back from a background thread, so it is waited for on the wall
        // clock.
        Ui.waitFor(() -> c.tv_text.length() > 0);
        assertTrue(c.tv_text.getText().toString().contains("平仄：平平仄仄"));
        c.btn_copy.performClick();
        Ui.idle();
        Ui.confirm();
        ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins the upper line, lower line and check result, each after its label
        // and a newline.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("上联：春回大地\n下联：福满人间\n平仄检查："));

        check(c, "风调雨顺", "国泰民安");
        Ui.waitFor(() -> c.tv_text.length() > 0);
        // The third check on the same day is refused before any request, so nothing is waited for.
        check(c, "山清水秀", "人杰地灵");
        assertEquals("您当日免费使用的机会已用完，开通VIP后可无限使用", toast());
    }

    @Test
    public void toneCheckRules() throws Exception {
        DuiLianCheckActivity c = open("平仄检查");
        // Count and day are reset so earlier checks do not use up the day's free chances.
        SPUtil.put("water_num", 0);
        SPUtil.put("old_time", "2000年01月01日"); // another day: the count starts again
        check(c, "春回大地", "福满");
        Ui.waitFor(() -> toast() != null && toast().startsWith("您输入的数据有误"));
        // A lower line shorter than the upper line shows no result.
        assertEquals("", c.tv_text.getText().toString());
        assertEquals(2, (int) (Integer) SPUtil.get("water_num", 0));

        // the server cannot be reached; once it is back, the same couplet is checked
        server.stop();
        check(c, "春回大地", "福满人间");
        Ui.waitFor(() -> "服务器内部错误".equals(toast()));
        // The server is started again and the value its start returns is stored again before the
        // same couplet is retried.
        SPUtil.put("COUPLET_SERVER", server.start());
        check(c, "春回大地", "福满人间");
        Ui.waitFor(() -> c.tv_text.length() > 0);
    }
}
