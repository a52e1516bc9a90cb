/*
 * Writes an Android Bitmap to a file path. It first creates the parent folders with a .nomedia
 * marker, then picks PNG, WEBP or JPEG from the path's ending, always at quality 90.
 */
package com.yy.knowledge.utils.image;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {
    /**
     * Quality is Bitmap.compress's 0 to 100 hint, and the stream is left open for the caller to
     * close.
     */
    public static void compressJpeg(Bitmap bitmap, int quality, BufferedOutputStream outputStream){
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
    }

    public static void compress(Bitmap bitmap, int quality, Bitmap.CompressFormat c, BufferedOutputStream outputStream){
        bitmap.compress(c, quality, outputStream);
    }

    /**
     * A null bitmap or null path returns without writing anything. The ending is tested on a
     * lower-cased copy, so "A.PNG" gives PNG. Any other ending, including none, falls through to
     * JPEG.
     */
    public static void saveBitmap(Bitmap bitmap, String savePath) throws Exception {
        if (bitmap == null || savePath == null) {
            return;
        }
        BufferedOutputStream outputStream = openOutputStream(savePath);
        if (outputStream != null) {
            savePath = savePath.toLowerCase();
            if (savePath.endsWith(".png")) {
                compress(bitmap, 90, Bitmap.CompressFormat.PNG, outputStream);
            } else if (savePath.endsWith("webp")) {
                compress(bitmap, 90, Bitmap.CompressFormat.WEBP, outputStream);
            } else {
                compressJpeg(bitmap, 90, outputStream);
            }
            outputStream.close();
        }
    }

    /**
     * The .nomedia marker tells Android's media scanner to skip this folder. A failure to create
     * it is ignored, and an existing marker is left as it is.
     */
    public static void makeDirsWithNoMedia(final String path, boolean makeNoMedia) {
        makeDirs(path);
        if (makeNoMedia) {
            //开启 nomedia
            File noMedia = new File(path + "/.nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException ige) {
            }
        }
    }

    public static void makeDirs(final String path) {
        final File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }


    /**
     * savePath needs at least one File.separator, because the part before the last one becomes the
     * directory. With no separator, lastIndexOf gives -1 and substring throws. An existing file is
     * opened anew, which truncates its content. Null comes back only when the file was absent and
     * createNewFile returned false.
     */
    public static BufferedOutputStream openOutputStream(String savePath) throws Exception {
        BufferedOutputStream outputStream = null;
        int index = savePath.lastIndexOf(File.separator);
        makeDirsWithNoMedia(savePath.substring(0, index), true);

        final File file = new File(savePath);
        if (file.exists() || file.createNewFile()) {
            FileOutputStream res = new FileOutputStream(file);
            outputStream = new BufferedOutputStream(res);
        }
        return outputStream;
    }
}
