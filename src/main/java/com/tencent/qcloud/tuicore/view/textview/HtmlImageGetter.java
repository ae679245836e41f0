/*
 * Html calls getDrawable for each image while parsing and needs a drawable back at once, so this
 * returns an empty placeholder for Glide to fill later. When the bitmap arrives, the placeholder
 * takes it as level 1 and gets bounds scaled to the text view's content width. The text is then
 * set again so the layout uses the new size.
 */
package com.tencent.qcloud.tuicore.view.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of an HTML text (Glide) and, when one arrives, fits it to the text view's
 * width and lays the text out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        // Zero bounds: the image takes no space until it loads, and it stays empty if the load
        // never succeeds.
        holder.setBounds(0, 0, 0, 0);
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Content width; it is 0 or less while the view has not been measured, and the
                // bitmap then keeps its own size.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                if (maxWidth > 0 && w > maxWidth) {
                    // Height is scaled before width is overwritten, which keeps the ratio in
                    // integer math: a 2000x1000 bitmap in a 1000 px view gives h = 1000*1000/2000
                    // = 500 and w = 1000.
                    h = h * maxWidth / w;
                    w = maxWidth;
                }
                holder.addLevel(1, 1, drawable);
                holder.setBounds(0, 0, w, h);
                holder.setLevel(1);
                // Setting the same text again rebuilds its layout, so the image span takes up its
                // new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
