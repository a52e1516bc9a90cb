/*
 * Finds the app's cache directories and measures or deletes them on a background thread.
 * CacheRootType picks a base directory through its private Category, and getCacheRootDir turns
 * that into an existing File, adding the configured cache folder name under external storage.
 * clearCache and calculateCacheSize each build the same directory list, walk it with deleteFile or
 * getFileSize, and hand the list to the callback through ThreadHelper.wrapCallback. formatSize
 * turns a byte count into display text.
 */
package com.yy.knowledge.utils;

import android.os.Environment;

import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.duowan.common.utils.filecache.FileCacheUtil;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.utils.ThreadHelper.Action2;
import com.ixtebex.lang.utils.ThreadHelper.CancelableTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileCacheManager {

    public static enum DEL_TYPE {
        //所有
        ALL, //图片
        IMG, //数据
        DATA, //视频
        VIDEO, //音频
        AUDIO, GIF
    }

    public enum CacheRootType {
        CtxCache(Category.CtxCache),
        CtxFiles(Category.CtxFiles),
        SDCache(Category.SDCache),
        SDFiles(Category.SDFiles),
        SDExtStorage(Category.SDExtStorage),;

        private Category category;
        /**
         * Set for each constant when the enum initialises, from CommManager's app config if an app
         * name is set and otherwise from CommConfig. It names the subfolder used only for
         * SDExtStorage, and toString returns it.
         */
        private String label = CommManager.hasAppName() ? CommManager.getAppConfig().getCacheDirName() : CommConfig.getCacheDirName();


        CacheRootType(Category category) {
            this.category = category;
        }


        /**
         * Null when there is no category or the category's directory is unavailable.
         */
        public File getRootDir() {
            return category == null ? null : category.getDir();
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * The three SD entries return null unless external storage reports MEDIA_MOUNTED. The two
         * Ctx entries return the app's internal cache and files directories.
         */
        private enum Category {
            SDCache {
                @Override
                File getDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return AppContext.getAppContext().getExternalCacheDir();
                    }

                    return null;
                }
            },
            SDFiles {
                @Override
                File getDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return AppContext.getAppContext().getExternalFilesDir(null);
                    }

                    return null;
                }
            },
            SDExtStorage {
                @Override
                File getDir() {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return Environment.getExternalStorageDirectory();
                    }

                    return null;
                }
            },
            CtxCache {
                @Override
                File getDir() {
                    return AppContext.getAppContext().getCacheDir();
                }
            },
            CtxFiles {
                @Override
                File getDir() {
                    return AppContext.getAppContext().getFilesDir();
                }
            };
            abstract File getDir();

        }
    }

    /**
     * Deletes depth-first: a directory's children go before the directory, since a non-empty
     * directory cannot be removed. The result is false only when an exception is thrown, because
     * the boolean results of delete() are not checked. A path that is neither a file nor a
     * directory is left alone and returns true.
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        try {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // listFiles gives null on an I/O error and an empty array for an empty directory,
                // and both cases go straight to deleting the directory.
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
                    for (File f : files) {
                        deleteFile(f);
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Submits the work to ThreadHelper and returns its CancelableTask. Any of the four roots may
     * be null when storage is unmounted or the folder is missing, and those are skipped. Each
     * existing root is deleted along with everything in it. On success the callback gets the list,
     * nulls included, and true; if an exception escapes, the callback is not called.
     */
    public static CancelableTask clearCache(final Action2<List<File>, Boolean> callback) {
        final Runnable clearRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<File> fileList = new ArrayList<File>();
                    final File cacheDir2 = FileCacheUtil.getInstance().getCacheDir2();
                    final File cacheDir = FileCacheManager.getCacheRootDir(CacheRootType.SDCache); //mnt/sdcard/Android/data/包名/cache/
                    final File filesDir = FileCacheManager.getCacheRootDir(CacheRootType.SDFiles); //mnt/sdcard/Android/data/包名/files/
                    final File sdDir = FileCacheManager.getCacheRootDir(CacheRootType.SDExtStorage); //mnt/sdcard/缓存目录名/
                    fileList.add(cacheDir2);
                    fileList.add(filesDir);
                    fileList.add(cacheDir);
                    fileList.add(sdDir);

                    //清理文件夹
                    for (File f : fileList) {
                        if (f != null && f.exists())
                            deleteFile(f);
                    }

                    if (callback != null)
                        ThreadHelper.wrapCallback(callback, fileList, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return ThreadHelper.submit(clearRunnable);
    }

    /**
     * Sums the sizes of the same roots as clearCache in the background. It passes the list and the
     * byte total to the callback, or null and -1 when an exception escapes.
     */
    public static CancelableTask calculateCacheSize(final Action2<List<File>, Long> callback) {
        Runnable clearRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<File> fileList = new ArrayList<File>();
                    long length=0;
                    final File cacheDir2 = FileCacheUtil.getInstance().getCacheDir2();
                    final File cacheDir = FileCacheManager.getCacheRootDir(CacheRootType.SDCache); //mnt/sdcard/Android/data/包名/cache/
                    final File filesDir = FileCacheManager.getCacheRootDir(CacheRootType.SDFiles); //mnt/sdcard/Android/data/包名/files/
                    final File sdDir = FileCacheManager.getCacheRootDir(CacheRootType.SDExtStorage); //mnt/sdcard/缓存目录名/
                    fileList.add(cacheDir2);
                    fileList.add(filesDir);
                    fileList.add(cacheDir);

                    // The external-storage folder is counted only when it exists and its absolute
                    // path differs from cacheDir2's, so one folder is not counted twice.
                    if (cacheDir2 != null && sdDir != null && cacheDir2.exists() && sdDir.exists() &&
                            !StringUtils.isBlank(cacheDir2.getAbsolutePath()) && !StringUtils.isBlank(sdDir.getAbsolutePath()) &&
                            !cacheDir2.getAbsolutePath().equals(sdDir.getAbsolutePath()))
                        fileList.add(sdDir);

                    for (File f : fileList) {
                        if (f != null && f.exists())
                            length += getFileSize(f);
                    }

                    if (callback != null)
                        ThreadHelper.wrapCallback(callback, fileList, length);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null)
                        ThreadHelper.wrapCallback(callback, null, (long)-1);
                }
            }
        };
        return ThreadHelper.submit(clearRunnable);
    }

    /**
     * Returns null for a null type, an unavailable base directory, or a result that does not exist
     * on disk. For SDExtStorage the result is the label subfolder of external storage, not its
     * root.
     */
    private static File getCacheRootDir(CacheRootType rootType) {
        File resultFile = null;
        if (rootType == null || rootType.getRootDir() == null) {
            return null;
        }

        resultFile = new File(rootType.getRootDir().getAbsolutePath());

        if (rootType == CacheRootType.SDExtStorage) {
            resultFile = new File(rootType.getRootDir(), rootType.label);
        }

        if (resultFile != null && resultFile.exists()) {
            return resultFile;
        }

        return null;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f != null && f.exists()) {
            File flist[] = f.listFiles();
            if (flist != null && flist.length > 0) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFileSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.##");
        String fileSizeString = "";
        if (fileS != 0) {
            if (fileS < 1024 * 1024)
                fileSizeString = df.format((double) fileS / 1024) + "Kb";
            else if (fileS < 1024 * 1024 * 1024)
                fileSizeString = df.format((double) fileS / (1024 * 1024)) + "M";
            else
                fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "G";
        } else {
            fileSizeString = "0Kb";
        }
        return fileSizeString;
    }

}
