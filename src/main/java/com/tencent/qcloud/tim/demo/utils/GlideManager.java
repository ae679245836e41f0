package com.tencent.qcloud.tim.demo.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the gold-store screens (Glide).
 */
public class GlideManager {
    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
