/*
 * Wraps Glide to load an image from a URL, a File or a resource id into an ImageView, with
 * placeholder and error images and automatic disk caching. The public loaders differ only in the
 * options they pass: scaling mode, whether the image is decoded as a Bitmap, a 500 ms cross-fade,
 * a half-size thumbnail, or a circle or rounded-corner transform. Each of them throws
 * IllegalArgumentException for a null ImageView before touching Glide, and each builds fresh
 * RequestOptions, so no state is shared between calls.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvolio.szsports.R;

import java.io.File;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {


    /**
     * @param context
     * @param imageUrl
     */
    static void getbase64(final Context context, String imageUrl) {
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    }

    /**
     * 使用指定的加载中和出错占位图片
     */
    public static void display(Context context, ImageView imageView, String url, int imageResOnLoading, int imageResForError) {
        // Failing fast here keeps a null target from reaching Glide's into().
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        // The caller picks both the loading placeholder and the error image; other overloads fall
        // back to R.mipmap.nopic.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .placeholder(imageResOnLoading)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(imageResForError);

        // Without asBitmap the result is a Drawable, which is what allows the
        // DrawableTransitionOptions cross-fade.
        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }


    /**
     * 通用加载
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // In Glide a later scale transform replaces an earlier one, so centerCrop wins over
        // fitCenter: the image fills the view and the overflow is cropped.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);
        // asBitmap decodes a static Bitmap, so animated images show a single frame and no
        // cross-fade transition is applied.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }

    /**
     * 通用加载
     */
    public static void displayongriy(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // fitCenter alone scales the whole image to fit inside the view without cropping.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }


    /**
     * 通用加载
     */
    public static void displayonfill(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        // centerInside only shrinks images larger than the view and never enlarges small ones.
        RequestOptions myOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }


    /**
     * Same cropping options as the URL overload, but it loads a local File and cross-fades in.
     */
    public static void display(Context context, ImageView imageView, File url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);
        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    //加载微缩图
    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // thumbnail(0.5f) below loads a half-size copy at the same time and shows it until the
        // full image arrives.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .thumbnail(0.5f)
                .into(imageView);
    }

    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The options match display(Context, ImageView, String): crop to fill, no thumbnail.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }


    public static void display(Context context, ImageView imageView, int url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        // The repeated centerCrop has the same effect as a single one; url here is a resource id.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .centerCrop()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.nopic);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }


    /**
     * 加载圆形头像
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        // R.mipmap.head is used for both placeholder and error, so avatars fall back to the
        // default head image rather than nopic.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.head)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleTransformUtil(context))
                .error(R.mipmap.head);

        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    /**
     * 显示圆角图像
     */
    public static void displaycornor(final Context context, final ImageView imageView, String url, int cornersize) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        // cornersize is passed unchanged to GlideRoundTransform; this variant loads with neither a
        // cross-fade nor a thumbnail.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(context, cornersize))
                .error(R.mipmap.nopic);

        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .into(imageView);

    }


    //加载圆角微缩图
    public static void displaycornorsmall(Context context, ImageView imageView, String url, int cornersize) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.nopic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(context, cornersize))
                .error(R.mipmap.nopic);

        // Same as displaycornor plus a half-size thumbnail shown first.
        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .thumbnail(0.5f)
                .into(imageView);
    }

}
