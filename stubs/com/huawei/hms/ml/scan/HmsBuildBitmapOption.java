// Stand-in for the HMS scan kit's bitmap options (the kit is served only by its maker's own
// repository): margin (in modules) and the two colours of a built code.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {
    private final int bitmapMargin;
    private final int bitmapColor;
    private final int bitmapBackgroundColor;

    private HmsBuildBitmapOption(Creator c) {
        bitmapMargin = c.margin;
        bitmapColor = c.color;
        bitmapBackgroundColor = c.background;
    }

    public int getBitmapMargin() {
        return bitmapMargin;
    }

    public int getBitmapColor() {
        return bitmapColor;
    }

    public int getBitmapBackgroundColor() {
        return bitmapBackgroundColor;
    }

    public static class Creator {
        private int margin = 1;
        private int color = Color.BLACK;
        private int background = Color.WHITE;

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            this.background = color;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
