/*
 * Builds the storage list from the primary external storage alone: one entry holding its path when
 * it is mounted, otherwise none.
 */
package com.duowan.common.utils.filecache;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storage roots, primary external storage first.
 */
public class StorageUtils {

	public static class StorageInfo {
		public final String path;

		public StorageInfo(String path) {
			this.path = path;
		}
	}

	/**
	 * Empty when no external storage is mounted.
	 */
	public static List<StorageInfo> getStorageList() {
		List<StorageInfo> list = new ArrayList<StorageInfo>();
		// A read-only mount reports a different state, so it is left out.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			list.add(new StorageInfo(Environment.getExternalStorageDirectory().getPath()));
		}
		return list;
	}
}
