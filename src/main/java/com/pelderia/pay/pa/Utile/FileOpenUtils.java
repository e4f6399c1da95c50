package com.pelderia.pay.pa.Utile;

import com.pelderia.pay.core.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files on shared storage (the account copy kept beside the app).
 */
public class FileOpenUtils {

    private FileOpenUtils() {
    }

    /**
     * Writes content (UTF-8) to dir/name, creating dir and replacing an old file.
     *
     * @throws IOException when the folder cannot be made or the file cannot be written (for
     *                     example without storage access)
     */
    public static void saveToSDCard(String name, String dir, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(new File(folder, name), false);
        try {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * The file's UTF-8 content, or null when it is missing or unreadable.
     */
    public static String readFromeSDCard(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return HttpUtils.read(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
