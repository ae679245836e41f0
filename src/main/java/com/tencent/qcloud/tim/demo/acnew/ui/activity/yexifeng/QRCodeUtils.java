/*
 * Builds square QR code bitmaps with ZXing. The full createQRCodeBitmap encodes the text into a
 * bit matrix, paints each module in one colour and the gaps in another colour or in a scaled
 * background, and can overlay a centred logo through addLogo. The shorter overloads all call the
 * full method with margin 0.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtils {

    /**
     * Plain black-on-white code without background or logo.
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size, 0, Color.BLACK, Color.WHITE, null, null, 0);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, int onColor, int offColor) {
        return createQRCodeBitmap(content, size, 0, onColor, offColor, null, null, 0);
    }

    /**
     * Keeps black on white and forwards the logo scale to addLogo, which falls back to 0.2 when
     * the scale is outside 0..1.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logo, float scale) {
        return createQRCodeBitmap(content, size, 0, Color.BLACK, Color.WHITE, null, logo, scale);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap background) {
        return createQRCodeBitmap(content, size, 0, Color.BLACK, Color.WHITE, background, null, 0);
    }

    /**
     * 生成二维码 Bitmap
     * <b>注意</b>，logo 的边长比例最好在 0.2 以内，否则将阻挡二维码有效区域，导致二维码无法被扫出。
     *
     * @param content         二维码字符串
     * @param size            二维码图片大小
     * @param margin          二维码白边大小
     * @param colorMatch      二维码色块
     * @param colorNotMatch   二维码空白处
     * @param backgroundImage 二维码背景图
     * @param logo            二维码中心 Logo 图像
     * @param logoPercent     Logo 所占百分比
     * @return 生成二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int margin,
                                            int colorMatch,
                                            int colorNotMatch,
                                            Bitmap backgroundImage, Bitmap logo, float logoPercent) {
        // Empty or null content returns null without encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (size <= 0) {
            return null;
        }

        try {
            // 配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            //设置参数，字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            //设置二维码容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置二维码白边大小
            hints.put(EncodeHintType.MARGIN, margin);

            // 生成二维码矩阵信息
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixel = new int[size * size];
            // The background is scaled to exactly size by size, so background.getPixel(x, y) stays
            // in bounds inside the loop.
            Bitmap background = backgroundImage;
            if (backgroundImage != null) {
                background = Bitmap.createScaledBitmap(backgroundImage, size, size, false);
            }
            // Pixels are stored row by row at y * size + x, which matches the stride of size
            // passed to setPixels. For example, with size 3, the pixel x=2, y=1 goes to index 5.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        //记录色块信息
                        pixel[y * size + x] = colorMatch;
                    } else {
                        // When a background is given, it shows through the gaps and colorNotMatch
                        // is not used.
                        if (background != null) {
                            pixel[y * size + x] = background.getPixel(x, y);
                        } else {
                            pixel[y * size + x] = colorNotMatch;
                        }
                    }
                }
            }
            Bitmap saveBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            saveBitmap.setPixels(pixel, 0, size, 0, 0, size, size);
            // The logo is drawn only onto the finished code bitmap, and a new bitmap is returned.
            if (logo != null) {
                return addLogo(saveBitmap, logo, logoPercent);
            }
            return saveBitmap;
        } catch (WriterException e) {
            // An encoding failure is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 向 bitmap 添加 logo
     *
     * @param src     原图片（生成的二维码）
     * @param logo    logo
     * @param percent logo 所占百分比
     * @return 添加 logo 的图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float percent) {
        // A null source gives null; a null logo returns the source unchanged.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A percent outside 0..1 is reset to 0.2. A percent of exactly 0 is kept and scales the
        // logo to nothing.
        if (percent < 0 || percent > 1) {
            percent = 0.2f;
        }
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The scale is taken around the bitmap centre, so the logo ends up centred at percent of
        // the code's size. For example, with a 400 px code, percent 0.2 and a 100 px logo: the
        // scale is 0.8 and the logo is drawn at 150..250, which the scale maps to 160..240, an 80
        // px logo.
        canvas.scale(srcWidth * percent / logoWidth, srcHeight * percent / logoHeight, srcWidth / 2, srcHeight / 2);
        // Halves use integer division, so odd sizes can shift the logo by half a pixel.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }

}
