// Stand-in for OkGo 2.x (not served): saves the body as a file, by default in
// <external storage>/download under the given name or the URL's last segment, and reports the
// progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        String name = destFileName;
        // The file name comes only from the URL's last path segment in this stub, or "download"
        // when the path is empty; OkGo looks first at the Content-Disposition header.
        if (name == null) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
        final long total = response.body().contentLength();
        long done = 0;
        long start = System.currentTimeMillis();
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                final long current = done;
                final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                MAIN.post(() -> downloadProgress(current, total, total > 0 ? (float) current / total : 0f, speed));
            }
        }
        return file;
    }
}
