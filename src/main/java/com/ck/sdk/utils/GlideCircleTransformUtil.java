/*
 * A Glide bitmap transformation that cuts the centred square out of the source and paints it as a
 * circle onto a pooled bitmap; the disk-cache key is a fixed byte string.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Crops a picture to a circle (avatars).
 */
public class GlideCircleTransformUtil extends BitmapTransformation {
    private static final byte[] ID = "com.ck.sdk.utils.GlideCircleTransformUtil".getBytes();

    public GlideCircleTransformUtil(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // For example, a 400×300 source gives size 300, a crop starting at x 50 and y 0, and
        // radius 150; the output is 300×300 whatever outWidth and outHeight ask for.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // The pool returns a bitmap of transparent pixels, so the corners outside the circle stay
        // clear.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
