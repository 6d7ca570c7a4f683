/*
 * Renders text as a QR code bitmap: zxing encodes it into a bit matrix of the requested size, each
 * set module becomes a black pixel and each clear one white, and an optional logo is painted over
 * the centre afterwards.
 */
package com.pellarex.iphome.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成 (zxing QRCodeWriter)
 */
public class QRCodeUtil {

    /**
     * Black-on-white QR code of width x height pixels; a non-null logo is drawn in the centre at a
     * fifth of the width. Returns null for empty content or sizes, or when encoding fails.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // One module of quiet zone around the code rather than zxing's wider default.
        hints.put(EncodeHintType.MARGIN, 1);
        // 有logo时用最高容错级别, 中间被遮住的部分仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("QRCodeUtil", "encode failed: " + e);
            return null;
        }
        // Row-major buffer for setPixels: at width 200, pixel (3, 2) lands at index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The size checks keep the division below from dividing by zero.
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoW = width / 5;
            // Keeps the logo's aspect ratio: width 500 gives logoW 100, and a 60x30 logo gets
            // logoH 50, centred at left 200.
            int logoH = logoW * logo.getHeight() / logo.getWidth();
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            // A null source rectangle draws the whole logo, scaled into the destination rectangle.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
