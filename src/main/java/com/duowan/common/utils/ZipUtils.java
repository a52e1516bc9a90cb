/*
 * Packs files and directory trees into a single zip archive. zipFiles opens the output stream
 * chain and calls zipFile for each input. zipFile recurses into directories and writes each
 * regular file as an entry named by its path relative to the input's parent.
 */
package com.duowan.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	public static boolean zipFiles(Collection<File> resFileList, File zipFile)
			throws IOException {
		boolean complete = false;
		try {

			FileOutputStream fileOutputStream = new FileOutputStream(zipFile);

			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					fileOutputStream, 1024 * 1024);

			ZipOutputStream zipoutputStream = new ZipOutputStream(
					bufferedOutputStream);
			for (File resFile : resFileList) {
				zipFile(resFile, zipoutputStream, "");
			}

			// The zip stream is closed first so that it writes its central directory through the
			// buffer before the lower streams close.
			zipoutputStream.close();
			bufferedOutputStream.close();
			fileOutputStream.close();

			complete = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// False means an exception was caught and printed, in which case the archive may be
		// partial.
		return complete;
	}

	private static void zipFile(File resFile, ZipOutputStream zipoutputStream,
			String folderName) throws IOException {
		// Top-level inputs get no prefix; a file b.txt inside input directory a becomes entry
		// a/b.txt. Empty directories produce no entry.
		String realPath = folderName + (folderName.trim().length() == 0 ? "" : File.separator) + resFile.getName();
		if (resFile.isDirectory()) {
			File[] fileList = resFile.listFiles();
			for (File file : fileList) {
				zipFile(file, zipoutputStream, realPath);
			}
		} else {
			int size;
			byte[] buffer = new byte[1024 * 1024];

			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(resFile), 1024 * 1024);
			zipoutputStream.putNextEntry(new ZipEntry(realPath));
			while ((size = bis.read(buffer)) != -1) {
				zipoutputStream.write(buffer, 0, size);
			}
			bis.close();
            zipoutputStream.flush();
			zipoutputStream.closeEntry();
		}
	}
}
