/*
 * Stand-in for a JPEG optimiser that runs a bundled jpegoptim binary (pelderia.bither.util.JpegOptimizer), outside
 * code no registry serves. There is no binary here: the optimisation is done for real with the platform's
 * Bitmap.compress(JPEG, quality), and the result is answered in the comma-separated form the caller reads.
 * Each call is logged.
 */
package pelderia.bither.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Optimises one image into an output folder, keeping its file name.
 */
public class JpegOptimizer {

    private static final String TAG = "JpegOptimizer";

    /**
     * Told the result: {@code ok} and a line of 8 comma-separated fields: [0] source path, [1] "WIDTHxHEIGHT",
     * [2] "24bit", [3] "N", [4] source size in bytes, [5] new size in bytes, [6] saving in percent, [7]
     * "optimized" or "skipped". On failure the line is the reason.
     */
    public interface OptimResultHandler {
        void onResult(boolean ok, String result);
    }

    private final String src;
    private final String outDir;
    private final int quality;
    private final boolean keepTime;

    /**
     * @param binPath  where the optimiser binary was extracted (unused by the stand-in)
     * @param src      the image to optimise
     * @param outDir   the folder for the result; the result keeps the source's file name
     * @param threads  worker count of the binary (unused by the stand-in)
     * @param quality  the JPEG quality, 0-100
     * @param keepTime whether the result keeps the source's modification time
     */
    public JpegOptimizer(String binPath, String src, String outDir, int threads, int quality, boolean keepTime) {
        this.src = src;
        this.outDir = outDir;
        this.quality = quality;
        this.keepTime = keepTime;
    }

    /**
     * Puts the optimiser in place at {@code binPath}. The stand-in needs no binary; it writes a small marker file
     * there so the caller's "extract on first use only" check holds.
     */
    public static void extract(Context context, String binPath) {
        record("extract(" + binPath + ")");
        if (binPath == null) {
            return;
        }
        FileOutputStream os = null;
        try {
            File f = new File(binPath);
            File dir = f.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(f);
            os.write("stand-in: images are re-encoded with Bitmap.compress\n".getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "extract " + binPath, e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Optimises the image on the caller's thread and tells {@code handler}.
     */
    public void doOptim(OptimResultHandler handler) {
        File in = src == null ? null : new File(src);
        if (in == null || !in.isFile() || outDir == null) {
            answer(handler, false, "no such file: " + src);
            return;
        }
        File out = new File(outDir, in.getName());
        long before = in.length();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (!NativeUtil.compress(src, out.getPath(), quality)) {
            answer(handler, false, "can't re-encode: " + src);
            return;
        }
        if (keepTime) {
            out.setLastModified(in.lastModified());
        }
        long after = out.length();
        long saving = before > 0 ? Math.round((before - after) * 100.0 / before) : 0;
        String line = src + "," + bounds.outWidth + "x" + bounds.outHeight + ",24bit,N," + before + "," + after
                + "," + saving + "," + (after < before ? "optimized" : "skipped");
        answer(handler, true, line);
    }

    private void answer(OptimResultHandler handler, boolean ok, String line) {
        record("doOptim(" + src + ", " + outDir + ", quality=" + quality + ") -> " + ok + " " + line);
        if (handler != null) {
            handler.onResult(ok, line);
        }
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
