/*
 * Downloads the file named by the launching intent into the app's cache directory. It then shows
 * the file's name and size, previews a PNG or a PDF's first page, and enables a button that offers
 * the file to other apps. onCreate builds the views in code and starts the download, and
 * onResponse hands the saved file to show. show is the only place that fills the image and enables
 * the button. The status line reports loading, failure or the result.
 */
package com.velvolio.szsports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;

/**
 * Shows the file named by the "fileUrl" and "fileName" extras: it is fetched into the cache, an
 * image or a PDF's first page is drawn, any other file is offered to the apps that open it.
 */
public class DisplayFilesActivity extends Activity {

    private TextView status;
    private ImageView image;
    private Button open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String fileUrl = getIntent().getStringExtra("fileUrl");
        final String fileName = getIntent().getStringExtra("fileName");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(fileName);
        status = new TextView(this);
        status.setText("加载中…");
        image = new ImageView(this);
        image.setBackgroundColor(Color.WHITE);
        open = new Button(this);
        open.setText("用其他应用打开");
        // Stays disabled until show receives a downloaded file, so the chooser is never offered
        // before there is a file to share.
        open.setEnabled(false);
        root.addView(title);
        root.addView(status);
        root.addView(open);
        root.addView(image);
        setContentView(root);
        String url;
        try {
            // The extra arrives percent-encoded; for example "%2F" becomes "/". UTF-8 is a
            // required charset, so the catch only satisfies the checked exception.
            url = java.net.URLDecoder.decode(fileUrl, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            status.setText("文件加载失败");
            return;
        }
        // The downloaded body is written into the cache directory under fileName, and that saved
        // file is what show previews and shares.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(getCacheDir().getPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                status.setText("文件加载失败");
            }

            @Override
            public void onResponse(File file, int id) {
                show(file);
            }
        });
    }

    private void show(final File file) {
        // For example, a 2048-byte report.pdf reads "report.pdf (2048 B)"; the PDF branch may
        // append a no-preview note to this same text.
        status.setText(file.getName() + " (" + file.length() + " B)");
        // The extension match ignores case, so "SCAN.PNG" is also previewed. Any other type,
        // including .jpg, gets no preview but can still be opened through the button.
        String lower = file.getName().toLowerCase();
        if (lower.endsWith(".png")) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else if (lower.endsWith(".pdf")) {
            // try-with-resources closes the page before the renderer, the reverse of opening,
            // which PdfRenderer needs; the renderer owns the descriptor it is given.
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                 PdfRenderer.Page page = renderer.openPage(0)) {
                // The bitmap takes the page's width and height, one pixel per point, so large
                // pages give large bitmaps.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            } catch (IOException | RuntimeException e) {
                status.append("，无法预览");
            }
        }
        open.setEnabled(true);
        // FileProvider turns the cached file into a content URI, and the read-grant flag lets the
        // chosen app read it. The authority string must match the provider declared for the app,
        // or getUriForFile throws.
        open.setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(this, "com.velvolio.szsports.fileprovider", file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "打开文件")));
    }
}
