// Stand-in for PictureSelector 2.0 (the served versions have another API): picking is the
// device's part, so a pick returns the media that a caller gives it (PictureSelector.nextResult).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/** The options of one pick; only the count and compression change what comes back. */
public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PickerActivity.class).putExtra("mimeType", mimeType).putExtra("camera", camera);
        if (camera) {
            intent.putExtra(PictureSelector.EXTRA_MAX, 1);
        }
    }

    /**
     * The theme, minimum count, grid, preview, crop look and sound options are ignored here, while
     * PictureSelector applies them in its picker.
     */
    public PictureSelectionModel theme(int style) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        intent.putExtra(PictureSelector.EXTRA_MAX, n);
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        if (mode == 1) {
            intent.putExtra(PictureSelector.EXTRA_MAX, 1);
        }
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float f) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    /**
     * Cropping is ignored, so no cropped file comes back, unlike PictureSelector, which opens its
     * crop screen.
     */
    public PictureSelectionModel enableCrop(boolean b) {
        return this;
    }

    /**
     * Compression only marks the result here: each original path is also reported as the
     * compressed path, while PictureSelector writes smaller files.
     */
    public PictureSelectionModel compress(boolean b) {
        intent.putExtra(PictureSelector.EXTRA_COMPRESS, b);
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel compressWH(int w, int h) {
        return this;
    }

    public PictureSelectionModel glideOverride(int w, int h) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean b) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean b) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean b) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int q) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean b) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
