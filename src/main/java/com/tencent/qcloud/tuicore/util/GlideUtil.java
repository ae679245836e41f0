package com.tencent.qcloud.tuicore.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading (Glide): plain, round-cornered and circular.
 */
public class GlideUtil {
    private static final int CORNER_DP = 8;

    public static void showImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void showImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void showCirImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void showCirAngleImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).apply(corners(imageView)).into(imageView);
    }

    public static void showCirAngleImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).apply(corners(imageView)).into(imageView);
    }

    /** The placeholder shows while loading and when the url fails or is empty. */
    public static void showCirAngleImage(String url, int placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .apply(corners(imageView).placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    private static RequestOptions corners(ImageView imageView) {
        int px = (int) (CORNER_DP * imageView.getResources().getDisplayMetrics().density);
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1)));
    }
}
