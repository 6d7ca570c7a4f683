package com.pellarex.iphome.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * 图片裁剪. No crop screen is opened: the source image is decoded (scaled down to at most
 * MAX_SIZE px per side and turned upright by its EXIF orientation), centre-cropped to
 * aspectX:aspectY and written to {@code <cacheDir>/<outName>.jpg}. The result reaches the
 * activity's onActivityResult with REQUEST_CROP (69) on the next turn of the main loop, after the
 * caller's own onActivityResult has returned: RESULT_OK with the file Uri as data, or
 * RESULT_CANCELED with null data when the image cannot be read or written.
 */
public class ImageCrop {

    public static final int REQUEST_CROP = 69;
    private static final int MAX_SIZE = 2048;
    private static final String TAG = "ImageCrop";

    public static void startCropActivity(final Activity activity, final Uri source, final String outName,
                                         final int aspectX, final int aspectY) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Intent result = null;
                try {
                    File out = new File(activity.getCacheDir(), outName + ".jpg");
                    crop(activity, source, out, aspectX, aspectY);
                    result = new Intent().setData(Uri.fromFile(out));
                } catch (Exception e) {
                    LogUtils.e(TAG, "crop failed: " + e);
                }
                deliver(activity, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            }
        });
    }

    /**
     * The cropped file's Uri, or null when data carries none.
     */
    public static Uri getCropResult(Intent data) {
        return data == null ? null : data.getData();
    }

    private static void crop(Activity activity, Uri source, File out, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(activity, source, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(activity, source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation(source));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        w = upright.getWidth();
        h = upright.getHeight();
        int cropW = w;
        int cropH = h;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                cropW = Math.max(1, (int) ((long) h * aspectX / aspectY));
            } else {
                cropH = Math.max(1, (int) ((long) w * aspectY / aspectX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        OutputStream os = new FileOutputStream(out);
        try {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            os.close();
        }
    }

    private static Bitmap decode(Activity activity, Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Rotation in degrees from the EXIF data of a file Uri; 0 for other Uris or without EXIF.
     */
    private static int orientation(Uri source) {
        if (!"file".equals(source.getScheme())) {
            return 0;
        }
        try {
            switch (new ExifInterface(source.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Calls the activity's onActivityResult (protected in Activity, hence through reflection; it
     * dispatches to the activity's own override).
     */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot deliver crop result: " + e);
        }
    }
}
