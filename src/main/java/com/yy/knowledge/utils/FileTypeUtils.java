/*
 * Classifies file names and URLs by their text alone. It checks name suffixes for video and
 * animated-image types, tests whether a URL's host is the site domain or a dotted IPv4-style
 * address, and tells local paths from http(s) URLs. It also rewrites image URLs so the file name
 * carries a size prefix.
 */
package com.yy.knowledge.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

public class FileTypeUtils {

    private static FileTypeUtils instance = new FileTypeUtils();
    private MediaMetadataRetriever retriever = null;

    private FileTypeUtils() {
        retriever = new MediaMetadataRetriever();
    }

    /**
     * 根据文件后缀名判断是否是视频格式
     * @param fileName 文件名
     * @return 是/否
     */
    public static boolean isVideoFile(String fileName) {
        if (StringUtils.isBlank(fileName)) {
            return false;
        }

        // A dot at index 0 does not count, so a hidden name such as ".mp4" is not a video. Only
        // the text after the last dot is compared, ignoring case, so "Clip.MP4" matches.
        if (fileName.lastIndexOf(".") > 0) {
            String[] split = fileName.split("\\.");
            String suffixName = split[split.length -1];

            // 是视频文件
            if ("mp4".equalsIgnoreCase(suffixName) || "3gp".equalsIgnoreCase(suffixName)
                    || "rmvb".equalsIgnoreCase(suffixName)
                    || "mpeg".equalsIgnoreCase(suffixName)
                    || "mov".equalsIgnoreCase(suffixName)
                    || "wmv".equalsIgnoreCase(suffixName)
                    || "rm".equalsIgnoreCase(suffixName)
                    || "avi".equalsIgnoreCase(suffixName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isGifOrWebpFile(String fileName) {
        if (StringUtils.isBlank(fileName)) {
            return false;
        }

        // Uses the same suffix rule as isVideoFile: "anim.WEBP" matches, ".gif" does not.
        if (fileName.lastIndexOf(".") > 0) {
            String[] split = fileName.split("\\.");
            String suffixName = split[split.length -1];

            if ("gif".equalsIgnoreCase(suffixName) || "webp".equalsIgnoreCase(suffixName)) {
                return true;
            }
        }

        return false;
    }

    // 主机属于本站域名或是IP地址
    public static boolean isTrustedHostUrl(String url) {
        boolean isTrustedHostUrl = false;
        if (StringUtils.isBlank(url)) {
            return isTrustedHostUrl;
        }

        // Text without a scheme and authority has no host, so the method returns false for it.
        String host = Uri.parse(url).getHost();
        if (StringUtils.isBlank(host)) {
            return isTrustedHostUrl;
        }

        if (isSiteDomain(host) || isIpAddress(host)) {
            isTrustedHostUrl = true;
        }

        return isTrustedHostUrl;
    }

    private static boolean isSiteDomain(String host) {
        String domain = "appserver.example";
        String lowerHost = host.toLowerCase(Locale.US);
        // The leading dot in the suffix check keeps look-alike hosts out: "cdn.appserver.example"
        // matches, "myappserver.example" does not.
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * 判断字符串是否是Ip地址
     */
    public static boolean isIpAddress(String str){
        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
        return pattern.matcher(str).matches();
    }

    public static String withSize300(String url) {
        return insertSizePrefix(url, "300_300_");
    }

    public static String withSize120(String url) {
        return insertSizePrefix(url, "120_120_");
    }

    public static String withSize64(String url) {
        return insertSizePrefix(url, "64_64_");
    }

    private static String insertSizePrefix(String url, String prefix) {
        if (StringUtils.isBlank(url)) {
            return null;
        }

        try {
            int separatorIndex = url.lastIndexOf("/");
            if (separatorIndex >= 0) {
                String name = url.substring(separatorIndex + 1, url.length());
                String path = url.substring(0, separatorIndex + 1);
                url = path + prefix + name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return url;
    }


    /** A path on this device: "/..." or "file://...". */
    public static boolean isLocalFile(String path) {
        return !StringUtils.isBlank(path) && (path.startsWith("/") || path.startsWith("file://"));
    }

    public static boolean isNetworkUrl(String url) {
        return !StringUtils.isBlank(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The local path as a "file://" URI the image loader takes. */
    public static String getLocalFilePath(String path) {
        return path.startsWith("file://") ? path : "file://" + path;
    }
}
