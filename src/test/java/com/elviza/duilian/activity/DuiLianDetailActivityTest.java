/*
 * Tests the poster screen: the couplet laid out one character per view, a background chosen from
 * presets or from a picked image, saving into the media store and sharing to installed apps.
 * Native graphics mode gives bitmaps real pixels, so colours can be compared. setUp grants storage
 * permissions and clears PictureSelector's static click time so each test's picker opens. Picks
 * are answered by feeding a PictureSelector result back through ShadowActivity.receiveResult;
 * saves land in Pictures, a provider registered under MediaStore.AUTHORITY that records inserted
 * rows and serves their files from the cache directory.
 */
package com.elviza.duilian.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviza.duilian.R;
import com.elviza.duilian.Ui;
import com.elviza.duilian.bean.DuiLianBean;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The couplet poster opened by a row's 海报 button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuiLianDetailActivityTest {
    Application app;

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // PictureSelector ignores an open within 800 ms of the last one, kept in a static
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * A PackageInfo with only the package name is enough for the shadow package manager to list
     * the package as installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Reads pixel (1,1) of the shown bitmap; this needs the drawable to be a BitmapDrawable,
     * otherwise the cast throws.
     */
    private static int pixel(ImageView iv) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /**
     * Writes a 40 by 60 PNG of one colour into the cache directory, so any pixel of it equals
     * color.
     */
    private File picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker that rl_add opened with the given picked file. */
    private static void pick(Activity detail, ShadowActivity.IntentForResult request, String compressPath, String path) {
        LocalMedia media = new LocalMedia();
        media.setCompressPath(compressPath);
        media.setPath(path);
        // Passing the request's own intent lets the shadow find its request code and deliver the
        // result to onActivityResult.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Ui.idle();
    }

    /**
     * Taps the view, lets the confirm dialog appear, then taps its close_button.
     */
    private static void tapAndConfirm(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.idle();
        Ui.confirm();
    }

    /**
     * Reads the image at uri through the content resolver; with Pictures registered this opens the
     * matching cache file.
     */
    private static Bitmap decode(ContentResolver cr, Uri uri) throws Exception {
        try (InputStream in = cr.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void poster() throws Exception {
        // The list is built directly with these extras; its first row's 海报 button opens the
        // poster.
        Intent open = new Intent().putExtra("from", 0).putExtra("dataType", 1);
        Activity list = Robolectric.buildActivity(DuiLianDaquanListActivity.class, open).setup().get();
        RecyclerView rc = list.findViewById(R.id.rc_view);
        // Rows load in the background, so this waits until position 0 has a view holder.
        Ui.waitFor(() -> rc.findViewHolderForAdapterPosition(0) != null);
        rc.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.haibao).performClick();
        DuiLianDetailActivity detail = Ui.next(list);

        assertEquals("喜结良缘", ((TextView) detail.findViewById(R.id.hengpi)).getText().toString());
        LinearLayout shang = detail.findViewById(R.id.ll_shanglian);
        // One child view per character: seven for this line, the second showing 烛.
        assertEquals(7, shang.getChildCount());
        assertEquals("烛", ((TextView) shang.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(7, ((LinearLayout) detail.findViewById(R.id.ll_xialian)).getChildCount());

        ImageView bg = detail.findViewById(R.id.iv_bg_select);
        detail.findViewById(R.id.iv_setting).performClick();
        Ui.idle();
        View dialog = Ui.dialog().getWindow().getDecorView();
        // Parallel arrays: tapping presets[i] must show drawables[i], compared by the decoded
        // resource's pixel (1,1).
        int[] presets = {R.id.iv_bg, R.id.iv_bg1, R.id.iv_bg2, R.id.iv_bg6, R.id.iv_bg7};
        int[] drawables = {R.drawable.bg, R.drawable.bg1, R.drawable.bg2, R.drawable.ground6, R.drawable.ground7};
        for (int i = 0; i < presets.length; i++) {
            dialog.findViewById(presets[i]).performClick();
            assertEquals(BitmapFactory.decodeResource(detail.getResources(), drawables[i]).getPixel(1, 1), pixel(bg));
        }
        dialog.findViewById(R.id.rl_add).performClick();
        Ui.idle();
        // With no compress path, the picked file's path is used, so the background turns blue.
        pick(detail, shadowOf(detail).getNextStartedActivityForResult(), null, picture("own.png", Color.BLUE).getPath());
        assertEquals(Color.BLUE, pixel(bg));
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("新婚快乐");
        assertEquals("新婚快乐", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        Ui.idle();

        // Registered before the download so the media store insert reaches Pictures.
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        tapAndConfirm(detail, R.id.download);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", pictures.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES, pictures.rows.get(0).getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // Id 1 because the first insert returned rows.size(), which was 1.
        Bitmap poster = decode(detail.getContentResolver(), ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        View content = detail.findViewById(R.id.scroll_content);
        assertEquals(content.getWidth(), poster.getWidth());
        // The saved image is as wide as scroll_content, and its lower-left corner shows the blue
        // background.
        assertEquals(Color.BLUE, poster.getPixel(2, poster.getHeight() - 2));
    }

    /** The device's picture store: each inserted row gets a file. */
    public static class Pictures extends ContentProvider {
        /**
         * Each insert's values in order; position i holds the row with id i + 1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the count after adding: the first insert gets uri/1, the second uri/2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Row 1 maps to cache/picture1. A "w" mode creates and truncates the file; a "r" mode
            // needs it to exist already.
            File file = new File(getContext().getCacheDir(), "picture" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private DuiLianDetailActivity detail(String hengpi) {
        // The poster is opened directly with a bean under the duiLianBean extra, the same extra
        // the AI test checks.
        Intent intent = new Intent().putExtra("duiLianBean", new DuiLianBean(hengpi, "烟锁池塘柳", "炮镇海城楼"));
        return Robolectric.buildActivity(DuiLianDetailActivity.class, intent).setup().get();
    }

    /** 0 goes to WeChat friends, 1 to Moments, 2 to QQ; a missing app is named to the user. */
    @Test
    public void shareTargets() throws Exception {
        DuiLianDetailActivity detail = detail("");
        // An empty first argument hides the fl_hengpi frame.
        assertEquals(View.GONE, detail.findViewById(R.id.fl_hengpi).getVisibility());

        // With none of the packages installed, sharing shows a toast and starts nothing.
        tapAndConfirm(detail, R.id.share_wechat);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // buttons[i] must start targets[i]; each share is an ACTION_SEND whose stream decodes to
        // an image as wide as scroll_content.
        int[] buttons = {R.id.share_wechat, R.id.share_circle, R.id.share_qq};
        String[] targets = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                "com.tencent.mobileqq.activity.JumpActivity"};
        String[] got = new String[3];
        for (int i = 0; i < 3; i++) {
            tapAndConfirm(detail, buttons[i]);
            Intent share = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            got[i] = share.getComponent().getClassName();
            Bitmap image = decode(detail.getContentResolver(), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(detail.findViewById(R.id.scroll_content).getWidth(), image.getWidth());
        }
        assertArrayEquals(targets, got);
    }

    /** A picked file that does not decode leaves no picture; a candidate path that does is used instead. */
    @Test
    public void pickedFileThatDoesNotDecode() throws Exception {
        DuiLianDetailActivity detail = detail("学无止境");
        ImageView bg = detail.findViewById(R.id.iv_bg_select);
        detail.findViewById(R.id.iv_setting).performClick();
        Ui.idle();
        Ui.dialog().findViewById(R.id.rl_add).performClick();
        Ui.idle();
        // The same request is answered twice, once for each case.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        File broken = new File(app.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Text bytes, so decoding this file fails.
            out.write("not a picture".getBytes());
        }
        // The compress path does not decode but the plain path does, so the green file is used.
        pick(detail, request, broken.getPath(), picture("good.png", Color.GREEN).getPath());
        assertEquals(Color.GREEN, pixel(bg));
        pick(detail, request, broken.getPath(), broken.getPath());
        // When neither path decodes, the ImageView keeps a BitmapDrawable with no bitmap.
        assertNull(((BitmapDrawable) bg.getDrawable()).getBitmap());
    }
}
