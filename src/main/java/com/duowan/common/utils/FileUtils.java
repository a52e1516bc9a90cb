/*
 * Copies one file to another off the calling thread through ThreadHelper and hands back true or
 * false through a callback. The copy streams fixed-size chunks, and an IOException becomes false
 * instead of escaping the worker.
 */
package com.duowan.common.utils;

import com.ixtebex.lang.utils.ThreadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies on a worker thread; the result (true when copied) comes back on the main thread. */
    public static void copyFileAsync(final File from, final File to, final ThreadHelper.Action1<Boolean> result) {
        ThreadHelper.submit(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                // Both streams close when the block ends, even on failure; opening the output
                // creates or truncates it, so a failed copy can leave a partial file behind.
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
                ThreadHelper.wrapCallback(result, ok);
            }
        });
    }
}
