// Stand-in for PictureSelector 2.0 (the served versions have another API): picking is the
// device's part, so a pick returns the media that a caller gives it (PictureSelector.nextResult).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
