/*
 * Stand-in for a native JPEG compressor (pelderia.bither.util.NativeUtil), outside native code no registry serves.
 * The compression is done for real with the platform's Bitmap.compress(JPEG, quality). Each call is logged.
 */
package pelderia.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Re-encodes an image file as JPEG.
 */
public class NativeUtil {

    private static final String TAG = "NativeUtil";

    /**
     * Told the end of one compression, with the source path it was asked to compress (the key the caller tracks
     * its images by).
     */
    public interface NativeCompressListener {
        void onSuccess(String path);

        void onFailed(String path);
    }

    /**
     * Decodes {@code src} and writes it to {@code dest} as JPEG at {@code quality} (0-100), on the caller's
     * thread, then tells the listener. {@code optimize} asks the native coder for its slower optimised tables; the
     * platform coder has no such switch, so it is only logged.
     */
    public static void compressImage(String src, String dest, int quality, boolean optimize,
                                     NativeCompressListener listener) {
        boolean ok = compress(src, dest, quality);
        Log.i(TAG, "compressImage(" + src + ", " + dest + ", " + quality + ", " + optimize + ") -> "
                + (ok ? "ok " + new File(dest).length() : "failed"));
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess(src);
        } else {
            listener.onFailed(src);
        }
    }

    /**
     * Writes {@code src} re-encoded as JPEG to {@code dest}, making its folder if needed.
     *
     * @return false when the source does not decode or the file can't be written
     */
    static boolean compress(String src, String dest, int quality) {
        if (src == null || dest == null) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        int q = Math.max(0, Math.min(100, quality));
        File out = new File(dest);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, q, os);
        } catch (IOException e) {
            Log.w(TAG, "compress " + src, e);
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }
}
