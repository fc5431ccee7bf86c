/*
 * Callback that receives the media items chosen in PictureSelector.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选图完成的回调：PictureSelector 选出的图片
 */
public interface OnSelectedFinishListener {
    void onSelected(List<LocalMedia> list);
}
