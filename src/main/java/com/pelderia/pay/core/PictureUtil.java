package com.pelderia.pay.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding and JPEG saving of pictures picked for upload.
 */
public class PictureUtil {

    /**
     * Longest edge getimage decodes to, in pixels.
     */
    private static final int MAX_EDGE = 1280;

    /**
     * Decodes the picture at path, halving it (power-of-two sample size) until its longest edge
     * is at most 1280 px. Returns null when the file is missing or not a picture.
     */
    public static Bitmap getimage(String path) {
        return decode(path, MAX_EDGE);
    }

    /**
     * Saves bitmap as JPEG at quality 80.
     */
    public static void saveBitmap2File(Bitmap bitmap, String path) {
        saveBitmap2File(bitmap, path, 80);
    }

    /**
     * Saves bitmap as JPEG at quality (0-100), creating the parent folders. A null bitmap writes
     * nothing; write errors are only printed.
     */
    public static void saveBitmap2File(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes path with its longest edge at most 200 px × 2^degree (degree 3 gives 1600 px). A
     * degree below 0 counts as 0. Returns null when decoding fails, for instance when memory runs
     * out, so the caller can retry with a lower degree.
     */
    public static Bitmap revitionImageSize(String path, int degree) {
        int level = Math.max(0, Math.min(degree, 6));
        try {
            return decode(path, 200 << level);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap decode(String path, int maxEdge) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int edge = Math.max(options.outWidth, options.outHeight);
        if (edge <= 0) {
            return null;
        }
        int sample = 1;
        while (edge / sample > maxEdge) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
