/*
 * Drives PictureSelector to take images or videos from the gallery or the camera after requesting
 * storage permissions. It then hands the chosen LocalMedia list to a listener. The constructors
 * only store picker options in fields, except the three-argument one, which starts the picker at
 * once. The host activity must pass its onActivityResult calls to this object so CHOOSE_REQUEST
 * results reach the listener and, when one is set, the adapter. Static helpers pick a decodable
 * image file path out of a LocalMedia.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAndVideoSelectUtil {
    private FragmentActivity activity;
    /**
     * Media type passed to both openGallery and openCamera.
     */
    private int mChooseMode;
    private boolean mIsMultiple;
    private boolean mIsCamera;
    private boolean mIsCropCircle;
    private boolean mIsCompress;
    /**
     * Upper limit given to the picker; whether more than one item can be chosen is decided
     * separately by mIsMultiple.
     */
    private int mMaxSelectNum;

    /**
     * Passed to the picker as the already-selected media, then replaced by each successful result.
     * As a result, the next opening preselects the last pick.
     */
    private List<LocalMedia> mSelectList;
    private RecyclerView mRecyclerView;
    private OnSelectedFinishListener mListener;
    private GridImageAdapter adapter;
    /**
     * Maps to videoQuality 1 when true and 0 when false. Only the full constructor sets it, so the
     * other two always record at quality 0.
     */
    private boolean mIsHighQuality;
    private int mColumns;

    /**
     * chooseMode is the media type passed to openGallery and openCamera. Multiple selection follows
     * isMultiple as given and is not derived from maxSelectNum.
     */
    public ImageAndVideoSelectUtil(FragmentActivity activity, int chooseMode, int actionSheetType, int maxSelectNum, boolean isMultiple, boolean isCamera, boolean isCropCircle, boolean isCompress, List<LocalMedia> list, RecyclerView recyclerView, boolean isHighDefinition, int columns, OnSelectedFinishListener listener) {
        this.activity = activity;
        this.mChooseMode = chooseMode;
        this.mMaxSelectNum = maxSelectNum;
        this.mIsMultiple = isMultiple;
        this.mIsCamera = isCamera;
        this.mIsCropCircle = isCropCircle;
        this.mIsCompress = isCompress;
        this.mSelectList = list;
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
        this.mIsHighQuality = isHighDefinition;
        this.mColumns = columns;
    }

    /**
     * Image-only setup with the camera button on, compression on and cropping off. Multiple
     * selection is derived from the limit: maxSelectNum 1 gives single mode, 9 gives multiple
     * mode.
     */
    public ImageAndVideoSelectUtil(FragmentActivity activity, int maxSelectNum, List<LocalMedia> list, RecyclerView recyclerView, int columns, OnSelectedFinishListener listener) {
        this.activity = activity;
        this.mChooseMode = PictureConfig.TYPE_IMAGE;
        this.mMaxSelectNum = maxSelectNum;
        this.mIsMultiple = maxSelectNum > 1;
        this.mIsCamera = true;
        this.mIsCropCircle = false;
        this.mIsCompress = true;
        this.mSelectList = list;
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
        this.mColumns = columns;
    }

    /**
     * Starts the picker during construction with actionSheetType as the source: 1 opens the
     * gallery and 0 opens the camera. Any other value still requests permissions but opens
     * nothing. The limit is 2 but single mode is forced, so one item is picked.
     */
    public ImageAndVideoSelectUtil(FragmentActivity activity, int actionSheetType, OnSelectedFinishListener listener) {
        this.activity = activity;
        this.mChooseMode = PictureConfig.TYPE_IMAGE;
        this.mMaxSelectNum = 2;
        this.mIsMultiple = false;
        this.mIsCamera = true;
        this.mIsCropCircle = false;
        this.mIsCompress = true;
        this.mSelectList = new ArrayList<>();
        this.mListener = listener;
        this.mColumns = 5;
        // Field initializers run before the constructor body, so onAddPicClickListener is already
        // assigned when it is called here.
        onAddPicClickListener.onAddPicClick(actionSheetType);
    }

    /**
     * Asks for write and read storage permission each time. A false grant result opens nothing,
     * and no listener callback is made.
     */
    private GridImageAdapter.OnAddPicClickListener onAddPicClickListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick(final int type) {//type == 1 打开相册，0 打开相机
            new RxPermissions(activity)
                    .request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                if (type == 1) {
                                    // Gallery source: the camera tile is hidden whatever mIsCamera
                                    // holds. The crop ratio is 1:1 with circle crop and 16:9
                                    // otherwise, and the crop frame can be dragged freely.
                                    PictureSelector.create(activity) // 进入相册
                                            .openGallery(mChooseMode)
                                            .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                                            .theme(R.style.picture_default_style)// 主题样式设置
                                            .selectionMode(mIsMultiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                                            .maxSelectNum(mMaxSelectNum)// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .imageSpanCount(4)// 每行显示个数 int
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(true)// 是否可播放音频
                                            .isCamera(false)// 是否显示拍照按钮
                                            .isZoomAnim(true)
                                            .enableCrop(mIsCropCircle)// 是否裁剪
                                            .compress(mIsCompress)// 是否压缩
                                            .synOrAsy(true)//同步true或异步false 压缩
                                            .withAspectRatio(mIsCropCircle ? 1 : 16, mIsCropCircle ? 1 : 9)// int 裁剪比例
                                            .isGif(true)// 是否显示gif图片
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                            .circleDimmedLayer(mIsCropCircle)// 是否圆形裁剪
                                            .showCropFrame(!mIsCropCircle)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                            .openClickSound(false)// 是否开启点击声音 boolean
                                            .selectionMedia(mSelectList)// 是否传入已选图片 List<LocalMedia> list
                                            .previewEggs(true)// 预览图片时 是否增强左下角的显示效果
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .videoQuality(mIsHighQuality ? 1 : 0)// 视频录制质量 0 or 1 int
                                            .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
                                } else if (type == 0) {

                                    // Camera source: uses the same options as the gallery, but the
                                    // crop frame is fixed and the camera button follows mIsCamera.
                                    PictureSelector.create(activity) // 打开相机
                                            .openCamera(mChooseMode)
                                            .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                                            .theme(R.style.picture_default_style)// 主题样式设置
                                            .maxSelectNum(mMaxSelectNum)// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .selectionMode(mIsMultiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(true)// 是否可播放音频 boolean
                                            .isCamera(mIsCamera)// 是否显示拍照按钮 boolean
                                            .enableCrop(mIsCropCircle)// 是否裁剪 boolean
                                            .compress(mIsCompress)// 是否压缩 boolean
                                            .isGif(true)// 是否显示gif图片 boolean
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                            .circleDimmedLayer(mIsCropCircle)// 是否圆形裁剪
                                            .showCropFrame(!mIsCropCircle)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                            .openClickSound(false)// 是否开启点击声音 boolean
                                            .selectionMedia(mSelectList)// 是否传入已选图片 List<LocalMedia> list
                                            .previewEggs(false)// 预览图片时 是否增强左下角的显示效果
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .videoQuality(mIsHighQuality ? 1 : 0)// 视频录制质量 0 or 1 int
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                }
                            }
                        }
                    });
        }
    };

    private String getCompressPath() {
        // Built from the external storage root plus a fixed relative folder, ending in a slash.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PictureSelector/image/";
        File parentPath = new File(path);
        // The mkdirs result is ignored, so the path is returned whether the folder was just made,
        // already existed, or could not be made.
        if (parentPath.mkdirs()) {

        }
        return path;
    }

    /**
     * Only RESULT_OK with CHOOSE_REQUEST is handled; any other request code or a cancelled result
     * leaves mSelectList and the listener untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片、视频、音频选择结果回调
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mListener != null) {
                        mListener.onSelected(mSelectList);
                    }

                    // 通知适配器更新
                    if (adapter != null && mSelectList != null) {
                        adapter.setList(mSelectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Tries candidates in a fixed order: compressed, cropped, original, AndroidQToPath, then real
     * path. The first one isImageFile accepts wins. If none passes, the real path is returned
     * unchecked and may be null or not an image. A null image gives "". For an uncompressed,
     * uncropped local image, the first two checks fail and the original path is returned.
     */
    public static String getImagePath(LocalMedia image) {
        if (image == null) {
            return "";
        }
        String path = image.getCompressPath();
        if (!isImageFile(path)) {
            path = image.getCutPath();
        }
        if (!isImageFile(path)) {
            path = image.getPath();
        }
        if (!isImageFile(path)) {
            path = image.getAndroidQToPath();
        }
        if (!isImageFile(path)) {
            path = image.getRealPath();
        }
        return path;
    }

    /**
     * Null paths, paths whose last character is 0, and paths beginning with "content" are rejected
     * before any file is read. Anything else counts as an image only if BitmapFactory can read its
     * bounds: "/sdcard/a.jpg" of a real JPEG passes, while a missing file fails.
     */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        if (path.endsWith("0")) {
            return false;
        }
        if (path.startsWith("content")) {
            return false;
        }
        // 只解码尺寸，宽度为-1表示不是可解码的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height into options, so no pixel memory is allocated for the
        // check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth != -1;
    }
}
