/*
 * Stand-in for the duowan image compression library (outside code no registry serves): re-encodes
 * images as JPEG into a folder on a worker thread, scaled down by the level (1 = full size, each step
 * halves the longest side's limit from 4096 px), and reports on the main thread.
 */
package com.duowan.compress.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {

    private final List<File> files;
    private final File dir;
    private int level = 1;

    private ImageCompressor(List<File> files, File dir) {
        this.files = files;
        this.dir = dir;
    }

    public static ImageCompressor with(List<File> files, File dir) {
        return new ImageCompressor(files, dir);
    }

    public ImageCompressor setLevel(int level) {
        this.level = Math.max(1, level);
        return this;
    }

    public void start(final CompressCallback<List<File>, List<File>> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> out = new ArrayList<>();
                try {
                    dir.mkdirs();
                    for (File src : files) {
                        out.add(compress(src));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(files, out);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    private File compress(File src) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        int limit = 4096 >> (level - 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > Math.max(limit, 1)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + src);
        }
        File dst = new File(dir, "compressed_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        } finally {
            bitmap.recycle();
        }
        return dst;
    }
}
