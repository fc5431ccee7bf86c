/*
 * Shows one of five bundled couplet PDFs, chosen by the integer "from" extra, and reopens it where
 * the user stopped reading. onCreate maps the extra to an asset name and a preferences key. It
 * reads the page saved under that key and uses it as the default page, then loads the document
 * with horizontal swiping. The page-change listener keeps currentPage and the page label up to
 * date, and onDestroy writes currentPage back under the same key so the next visit opens at that
 * page.
 */
package com.elviza.duilian.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.util.SPUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.elviza.duilian.R;

public class LoadPdfActivity extends FragmentActivity{

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * getPermission requests both storage permissions together, using REQUEST_EXTERNAL_STORAGE as
     * the request code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PDFView pdfView;
    private TextView pageTv;
    private TextView pageTv1;
    /**
     * Holds the page index last reported by onPageChanged; onDestroy writes it to preferences.
     */
    private int currentPage;
    /**
     * Preferences key for the open document; onCreate sets it and onDestroy reuses it, so saving
     * and restoring must use the same mapping.
     */
    String sp_code="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        getPermission();
        pdfView = findViewById(R.id.pdfView);
        pageTv = findViewById(R.id.pageTv);
        pageTv1 = findViewById(R.id.pageTv1);
        String pdf="";
        // Each value from 0 to 4 picks a matching asset file and key, so every document keeps its
        // own saved page.
        int from=getIntent().getIntExtra("from",0);
        switch (from){
            case 0:
                sp_code="shiyong";
                pdf="实用对联三千副.pdf";
                break;
            case 1:
                sp_code="hangye";
                pdf="行业对联三千副.pdf";
                break;
            case 2:
                sp_code="xiqing";
                pdf="喜庆对联三千副.pdf";
                break;
            case 3:
                sp_code="fengjing";
                pdf="风景对联三千副.pdf";
                break;
            case 4:
                sp_code="qiaomiao";
                pdf="巧妙对联三千副.pdf";
                break;
        }
        // The default of 0 opens the first page when nothing has been saved yet for this document.
        int myPage=(int)SPUtil.get(sp_code,0);
        pdfView.fromAsset(pdf)//设置pdf文件地址
                .enableSwipe(true)//是否允许翻页
                .swipeHorizontal(true)//水平翻页
                .enableDoubletap(false)//设置是否允许通过双击放大视图
                .defaultPage(myPage)		//显示上次阅读的页
                .onLoad(new OnLoadCompleteListener() {//pdf文件加载完成时回调
                    @Override
                    public void loadComplete(int nbPages) {
                        // nbPages fills the total label, while pageTv1 shows the restored page
                        // followed by a slash; restoring page 12 of 300 shows "12/" and "300".
                        pageTv.setText(""+nbPages);
                        pageTv1.setText(myPage+"/");
                    }
                })
                .onPageChange(new OnPageChangeListener() {//翻页监听
                    @Override
                    public void onPageChanged(int i, int i1) {
                        currentPage=i;
                        pageTv1.setText(i+"/");
                    }
                })
                .enableAnnotationRendering(false)//是否渲染注释
                .password(null)//设置密码
                .scrollHandle(null)//是否开启滚动条在右边
                .enableAntialiasing(true)
                .spacing(0)//页面之间的间隔
                .load();


    }

    private void getPermission() {
        // Check if we have read permission
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (!ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtil.put(sp_code,currentPage);
    }
}
