/*
 * Resolves the app's cache directories on external or internal storage. getCacheDir2 picks one
 * root once per instance and creates fixed media subfolders under it. getTypeDir instead builds a
 * path for each CacheFileType from that type's Category base directory, the app name and the
 * type's folder, and marks some of those folders with .nomedia. Both methods are reached through
 * the lazily created shared instance.
 */
package com.duowan.common.utils.filecache;

import android.os.Environment;

import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.ixtebex.lang.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileCacheUtil {
	private File cacheDir;

	public final String dirName = "FileCache";

	private static FileCacheUtil instance;

	private FileCacheUtil() {

	}

	/**
	 * Creates the shared instance on the first call; later calls return the same object, so
	 * cacheDir is resolved once per process.
	 */
	public static FileCacheUtil getInstance() {
		if (instance == null) {
			instance = new FileCacheUtil();
		}
		return instance;
	}

	/**
	 * 获取缓存根目录，并确保 images/audio/data/video 子目录存在
	 * @return 缓存根目录
	 */
	public File getCacheDir2() {
		// Once the root is resolved it is reused, and the subfolders are not checked again.
		if (cacheDir != null) {
			return cacheDir;
		}

		// Root preference: the first storage that StorageUtils lists, then mounted external
		// storage, then a path relative to the working directory.
		List<StorageUtils.StorageInfo> pstStorageList = StorageUtils.getStorageList();
		if (null != pstStorageList && pstStorageList.size() > 0) {
			String publicRoot = pstStorageList.get(0).path;
			String appName = (CommManager.hasAppConfig() && CommManager.getAppConfig().getAppName() != null) ? CommManager.getAppConfig().getAppName() : CommConfig.getCacheDirName();
			cacheDir = new File(publicRoot, appName);
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File exRoot = Environment.getExternalStorageDirectory();
			String appName = CommManager.hasAppConfig() ? CommManager.getAppConfig().getAppName() : CommConfig.getCacheDirName();
			cacheDir = new File(exRoot, appName);
		} else {
			String appName = CommManager.hasAppConfig() ? CommManager.getAppConfig().getAppName() : CommConfig.getCacheDirName();
			String cacheDirName = CommManager.hasAppConfig() ? CommManager.getAppConfig().getAppName() : dirName;
			cacheDir = new File(appName, cacheDirName);
		}
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		File f = new File(cacheDir, "images");
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(cacheDir, "audio");
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(cacheDir, "data");
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(cacheDir, "video");
		if (!f.exists()) {
			f.mkdirs();
		}

		return cacheDir;
	}

	/**
	 * 获取指定类型数据的存放路径
	 * @param fileType 数据类型
	 * @return 存放目录，无法获取或创建时为 null
	 */
	public File getTypeDir(CacheFileType fileType) {
		// The layout is base/appName/folder, e.g. VIDEO gives <external storage>/<appName>/video,
		// while VIDEO_SD_CACHE gives <external cache dir>/<appName>/video.
		String appName = CommManager.hasAppName() ? CommManager.getAppConfig().getAppName() : CommConfig.getCacheDirName(); //第一级
		File cacheDir = fileType.getDir();
		// Returns null when the category's storage is unavailable, such as an SD-based category
		// while external storage is not mounted.
		if (null == cacheDir) return null;
		cacheDir = new File(cacheDir, appName);
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				return null;
			}
		}
		File f = new File(cacheDir, fileType.getValue());
		if (!f.exists()) {
			// .nomedia is added only for DATA, THUMBNAIL and SdTemp, whether newly created or
			// already existing.
			if (f.mkdirs() &&
					(CacheFileType.DATA == fileType
					|| CacheFileType.THUMBNAIL == fileType
					|| CacheFileType.SdTemp == fileType)) {

				ensureNoMedia(f);
			}
		} else if (CacheFileType.DATA == fileType
				|| CacheFileType.THUMBNAIL == fileType
				|| CacheFileType.SdTemp == fileType) {
			ensureNoMedia(f);
		}
		return f;
	}

	/**
	 * 在目录下新建空的 .nomedia 文件，避免其中的文件被媒体库扫描
	 * @param f 目标文件夹
	 */
	private static void ensureNoMedia(File f) {
		if (null != f) {
			File nomedia = new File(f, ".nomedia");
			if (!nomedia.exists()) {
				// A failure to create the marker is ignored, so callers still get the folder.
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Each constant pairs a folder name with a storage category. Folder names repeat across
	 * categories (video, audio, thumbnail), and toString returns only the folder name, so distinct
	 * constants can print the same.
	 */
	public static enum CacheFileType {
		/**
		 * 文件名常量
		 */
		DATA("data", Category.SDCache),
		FRESCO("fresco", Category.SdCtxCache),
		TakePhotoImg("images", Category.SDCache),
        SdTemp("sdtmp", Category.SDCache),

		THUMBNAIL("thumbnail", Category.SDExtStorage),
		VIDEO("video", Category.SDExtStorage),
		AUDIO("audio", Category.SDExtStorage),

        UPGRADE("upgrade", Category.SDCache),
        VIDEO_SD_CACHE("video", Category.SDCache),
        AUDIO_SD_CACHE("audio", Category.SDCache),
        THUMBNAIL_SD_CACHE("thumbnail", Category.SDCache);
		private String folderName;
		private Category category;

		CacheFileType(String name, Category category) {
			this.folderName = name;
			this.category = category;
		}

		public String getValue() {
			return folderName;
		}

		public File getDir() {
			// A null category yields null; each constant shown sets one.
			return category == null ? null : category.getBaseDir();
		}

		@Override
		public String toString() {
		    return this.folderName;
		}

		/**
		 * Each constant supplies one base directory. The SD-based ones return null unless external
		 * storage is mounted, while CtxCache and CtxFiles use the app's internal directories.
		 */
		private static enum Category {
			SDCache {
				@Override
				File getBaseDir() {
					File dir = null;
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						dir = AppContext.getAppContext().getExternalCacheDir();
					}
					return dir;
				}
			},
			SDFiles {
				@Override
				File getBaseDir() {
					File dir = null;
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						dir = AppContext.getAppContext().getExternalFilesDir(null);
					}
					return dir;
				}
			},
			SDExtStorage {
				@Override
				File getBaseDir() {
					return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
				}
			},
			CtxCache {
				@Override
				File getBaseDir() {
					return AppContext.getAppContext().getCacheDir();
				}
			},
			CtxFiles {
				@Override
				File getBaseDir() {
					return AppContext.getAppContext().getFilesDir();
				}
			},

			/**
			 * 优先使用 SD 卡缓存目录，不可用时退回应用内部缓存目录
			 */
			SdCtxCache {
				@Override
				File getBaseDir() {
					// Falls back to the internal cache when the external cache is unavailable, so
					// FRESCO still gets a base directory while the SD card is unmounted.
					File dir = SDCache.getBaseDir();
                    return dir == null ? CtxCache.getBaseDir() : dir;
				}
			},
			;

			abstract File getBaseDir();
		}
	}
}
