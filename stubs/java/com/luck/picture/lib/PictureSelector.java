// Stand-in for PictureSelector 2.0 (the served versions have another API): picking is the
// device's part, so a pick returns the media that a caller gives it (PictureSelector.nextResult).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "picture_result";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_COMPRESS = "picture_compress";
    /** The files that the next pick or shot returns (the device's part). */
    public static final List<String> nextResult = new ArrayList<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = new ArrayList<>();
        if (data != null && data.getStringArrayListExtra(EXTRA_RESULT) != null) {
            boolean compress = data.getBooleanExtra(EXTRA_COMPRESS, false);
            for (String path : data.getStringArrayListExtra(EXTRA_RESULT)) {
                media.add(new LocalMedia(path, compress ? path : null));
            }
        }
        return media;
    }
}
