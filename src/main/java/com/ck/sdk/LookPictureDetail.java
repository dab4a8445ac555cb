/*
 * Shows the image whose URI string arrives in the "path" intent extra in a zoomable PhotoView, and
 * closes the screen when that image is tapped.
 */
package com.ck.sdk;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ck.sdk.base.BaseActivity;
import com.velvolio.szsports.R;
import com.lxj.xpopup.photoview.PhotoView;

public class LookPictureDetail extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ImageView imageView;
    private String path;

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public int getRootViewId() {
        return R.layout.layout_picture_look_detail;
    }

    @Override
    public void initUI() {

        path = getIntent().getStringExtra("path");
        // Uri.parse needs a non-null string, so the launching intent must supply the "path" extra.
        Uri uri = Uri.parse(path);

        PhotoView photoView = (PhotoView) findViewById(R.id.bt_look_picture);
        photoView.setImageURI(uri);
        photoView.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the photo view is registered with this listener, so any tap on the image finishes
        // the activity.
        switch (v.getId()) {
            case R.id.bt_look_picture:
                finish();
                break;
        }
    }
}
