// Stand-in for PictureSelector 2.0 (the served versions have another API): picking is the
// device's part, so a pick returns the media that a caller gives it (PictureSelector.nextResult).
// This screen stands for the picker or the camera: it returns PictureSelector.nextResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> picked = new ArrayList<>(PictureSelector.nextResult);
        PictureSelector.nextResult.clear();
        int max = getIntent().getIntExtra(PictureSelector.EXTRA_MAX, Integer.MAX_VALUE);
        while (picked.size() > max) {
            picked.remove(picked.size() - 1);
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT, picked)
                    .putExtra(PictureSelector.EXTRA_COMPRESS, getIntent().getBooleanExtra(PictureSelector.EXTRA_COMPRESS, false)));
        }
        finish();
    }
}
