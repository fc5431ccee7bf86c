/*
 * Robolectric tests of the acrostic-poem screen, run against a local stub server whose address is
 * stored in preferences. Each test opens the screen from the home tab and makes poems for 春夏秋冬.
 * They check the result rows, the poster pager and its settings dialog, saving a poster, state
 * restoration, and the once-a-day limit with its unlock dialog. make and waitPoems work as a pair:
 * make clears the adapter, so waitPoems returns only once a new result list is in place.
 */
package com.elviza.cangtoushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.tts.client.SpeechSynthesizer;
import com.elviza.duilian.Ui;
import com.elviza.duilian.activity.MainActivity;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.util.SPUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubs.CoupletServer;

/** Acrostic poems from the home tab, their row actions, the poster pager and the daily limit. */
@RunWith(RobolectricTestRunner.class)
public class CangTouShiTest {
    private final CoupletServer server = new CoupletServer();
    private CangTouShiActivity cts;

    @Before
    public void setUp() throws Exception {
        // Stored before any activity starts.
        SPUtil.put("COUPLET_SERVER", server.start());
        MainActivity main = Ui.start();
        ((EasyNavigationBar) main.findViewById(com.elviza.duilian.R.id.navigationBar)).selectTab(0);
        Ui.idle();
        Ui.click(main.getWindow().getDecorView(), "藏头诗");
        cts = Ui.next(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Makes poems of 春夏秋冬 and waits for the list. */
    private void make() {
        cts.recyclerView.setAdapter(null);
        cts.et_content.setText("春夏秋冬");
        cts.findViewById(R.id.btn_make).performClick();
        Ui.idle();
    }

    private void waitPoems() {
        Ui.waitFor(() -> cts.recyclerView.getAdapter() != null && cts.recyclerView.getChildCount() > 0);
    }

    /** The red characters of text, in order. */
    private static String reds(CharSequence text) {
        StringBuilder sb = new StringBuilder();
        Spanned s = (Spanned) text;
        // Each coloured span must be red, and their texts joined should equal the head characters.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.RED, span.getForegroundColor());
            sb.append(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)));
        }
        return sb.toString();
    }

    private static String heads(CharSequence text) {
        StringBuilder sb = new StringBuilder();
        // charAt(0) throws on an empty line, so an empty line makes this fail.
        for (String line : text.toString().split("\n")) sb.append(line.charAt(0));
        return sb.toString();
    }

    @Test
    public void poemsRowActionsAndPoster() throws Exception {
        make();
        waitPoems();
        // The second row, so the pager later opening at index 1 shows that the row's position was
        // passed on.
        View row = cts.recyclerView.getChildAt(1);
        CharSequence poem = ((TextView) row.findViewById(R.id.item)).getText();
        assertEquals("春夏秋冬", heads(poem));
        for (int i = 0; i < cts.recyclerView.getChildCount(); i++) {
            // Every row, not only the one checked above, must have its head characters as the red
            // ones.
            assertEquals("春夏秋冬", reds(((TextView) cts.recyclerView.getChildAt(i).findViewById(R.id.item)).getText()));
        }

        row.findViewById(R.id.copy_result).performClick();
        ClipboardManager clip = (ClipboardManager) cts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(poem.toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.share_result).performClick();
        // Sharing goes through a chooser, so the text intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(cts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(poem.toString(), share.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.speak_result).performClick();
        // The synthesizer receives the poem with its line breaks removed.
        assertEquals(poem.toString().replace("\n", ""), SpeechSynthesizer.getLastText());

        row.findViewById(R.id.haibao).performClick();
        CtsHaiBaoViewPagerActivity hb = Ui.next(cts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // There are three pages, and the pager starts on the clicked row's index 1, shown as 2/3.
        assertEquals(1, hb.mViewPager.getCurrentItem());
        assertEquals("2/3", hb.tv_position.getText().toString());
        // From 2/3 the first next reaches 3/3 and the second gives the end toast. Three backs then
        // go to 2/3, 1/3 and the start toast, and one next returns to 2/3.
        hb.iv_next.performClick();
        hb.iv_next.performClick();
        assertEquals("已经是最后一个了", toast());
        hb.iv_last.performClick();
        hb.iv_last.performClick();
        hb.iv_last.performClick();
        assertEquals("已经是第一个了", toast());
        hb.iv_next.performClick();
        assertEquals("2/3", hb.tv_position.getText().toString());

        // The page is found by its text rather than by position.
        View poster = poster(hb, poem);
        hb.iv_setting.performClick();
        Ui.idle();
        View dialog = Ui.dialog().getWindow().getDecorView();
        assertEquals("春夏秋冬", reds(((TextView) dialog.findViewById(R.id.tv_content)).getText()));
        dialog.findViewById(R.id.iv_bg5).performClick();
        // Choosing a background in the dialog changes the poster at once.
        assertEquals(R.drawable.ground5, shadowOf(((ImageView) poster.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
        ((TextView) dialog.findViewById(R.id.et_desc)).setText("新春大吉");
        // The caption follows what is typed in the dialog.
        assertEquals("新春大吉", ((TextView) poster.findViewById(R.id.tv_desc)).getText().toString());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // A 7×5 image, whose width identifies it once it becomes the poster background.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.rl_add).performClick();
        Ui.idle();
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // Feeds the picker's result straight back, as if this picture had been chosen.
        shadowOf(hb).receiveResult(shadowOf(hb).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Bitmap bg = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
        assertEquals(7, bg.getWidth());
        Ui.dialog().dismiss();

        // the album's first picture; a registered stream, as closing the media provider's file needs java.io opened
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(hb.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        hb.download.performClick();
        Ui.idle();
        Ui.confirm();
        assertEquals("图片已保存至相册", toast());
        // Bytes 1 to 3 of every PNG file are the ASCII letters PNG, so this shows that a PNG was
        // written to the album.
        assertEquals("PNG", new String(saved.toByteArray(), 1, 3));

        // the process was killed in the background: the restored pages show the poems and take the settings
        Bundle state = new Bundle();
        // A fresh activity, not hb, supplies the state, and the Parcel round trip forces
        // everything saved through real serialization.
        Robolectric.buildActivity(CtsHaiBaoViewPagerActivity.class, hb.getIntent()).setup().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        hb = Robolectric.buildActivity(CtsHaiBaoViewPagerActivity.class, hb.getIntent()).setup(parcel.readBundle(getClass().getClassLoader())).get();
        Ui.idle();
        hb.iv_setting.performClick();
        Ui.idle();
        Ui.dialog().findViewById(R.id.iv_bg6).performClick();
        assertEquals(R.drawable.ground6, shadowOf(((ImageView) poster(hb, poem).findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
    }

    /** The page of the pager that shows poem. */
    private static View poster(CtsHaiBaoViewPagerActivity hb, CharSequence poem) {
        View poster = null;
        for (Fragment f : hb.getSupportFragmentManager().getFragments()) {
            // Each fragment is expected to have a view with tv_content; if several match, the last
            // one wins.
            TextView content = f.getView().findViewById(R.id.tv_content);
            if (content.getText().toString().equals(poem.toString())) poster = f.getView();
        }
        return poster;
    }

    @Test
    public void oncePerDayThenRewardedVideo() {
        make();
        waitPoems();
        // A second make on the same day is refused.
        make();
        TextView message = Ui.dialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().startsWith("您今日制作藏头诗次数已用尽"));
        // The refusal leaves the cleared adapter untouched.
        assertEquals(null, cts.recyclerView.getAdapter());
        Ui.dialog().findViewById(R.id.positive).performClick();
        Ui.idle();
        assertEquals("今日可无限次数制作藏头诗", toast());
        // After unlocking, two makes in a row each produce a list.
        make();
        waitPoems();
        make();
        waitPoems();
    }

    @Test
    public void dailyCountResetsOnAnotherDay() {
        // Seeds the counter and an earlier day's stamp before poems are made.
        SPUtil.put("SHI_NUM", 0);
        SPUtil.put("SHI_OLD_TIME", "2000年01月01日");
        make();
        waitPoems();
        // Reading with a default of 1 means that a 0 can only come from a stored value.
        assertEquals(0, (int) (Integer) SPUtil.get("SHI_NUM", 1));
    }
}
