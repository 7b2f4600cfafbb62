// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served version takes androidx
// Fragments only: the choices for one pick; forResult opens the system's picker (or camera).
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The system's picker has its own camera entry, if any. */
    public PictureSelectionModel isCamera(boolean enable) {
        // enable is ignored here, while the library uses it to show or hide a camera tile in its
        // own grid.
        return this;
    }

    /**
     * hide is ignored here, while the library uses it to hide the crop screen's bottom toolbar.
     */
    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(mimeType == PictureMimeType.ofVideo()
                    ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            PictureSelector.maxResults = 1;
        } else {
            boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(PictureMimeType.mime(mimeType))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            PictureSelector.maxResults = multiple ? maxSelectNum : 1;
        }
        selector.startForResult(intent, requestCode);
    }
}
