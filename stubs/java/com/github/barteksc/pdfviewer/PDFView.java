// Plain stand-in for the outside PDF viewer (a renderer), written for this project from its callers:
// it loads the PDF asset, counts its pages, opens on the default page and pages on a swipe,
// drawing "第 N / M 页" on a light background instead of the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private boolean swipe = true;
    private boolean horizontal;
    private OnPageChangeListener pageListener;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Pages in a PDF: its page objects ("/Type /Page", not "/Pages"), else the largest /Count of its page tree. */
    static int countPages(String pdf) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(pdf);
        int pages = 0;
        while (m.find()) pages++;
        if (pages == 0) {
            Matcher c = Pattern.compile("/Count\\s+(\\d+)").matcher(pdf);
            while (c.find()) pages = Math.max(pages, Integer.parseInt(c.group(1)));
        }
        return pages;
    }

    private void showPage(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (pageListener != null) pageListener.onPageChanged(currentPage, pageCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFFFF8E8);
        if (pageCount > 0) {
            canvas.drawText("第 " + (currentPage + 1) + " / " + pageCount + " 页", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe || pageCount == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float along = horizontal ? event.getX() - downX : event.getY() - downY;
            float across = horizontal ? event.getY() - downY : event.getX() - downX;
            // Swiping towards the start (left, or up) turns to the next page.
            if (Math.abs(along) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop() && Math.abs(along) > Math.abs(across)) {
                int page = currentPage + (along < 0 ? 1 : -1);
                if (page >= 0 && page < pageCount) showPage(page);
            }
        }
        return true;
    }

    /** The settings chain of fromAsset(...); load() applies them. */
    public class Configurator {
        private final String assetName;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        /** No zoom in this stand-in. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        // Rendering options: nothing is rendered here.
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /** Reads the asset, reports its page count, then shows (and reports) the default page. */
        public void load() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = getContext().getAssets().open(assetName)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                Log.e("PDFView", "cannot load " + assetName, e);
                return;
            }
            pageCount = countPages(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            swipe = enableSwipe;
            horizontal = swipeHorizontal;
            pageListener = onPageChange;
            if (onLoad != null) onLoad.loadComplete(pageCount);
            if (pageCount > 0) showPage(defaultPage);
        }
    }
}
