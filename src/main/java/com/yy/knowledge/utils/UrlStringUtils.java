/*
 * String helpers for URLs built on android.net.Uri; parseQuery and getParam feed NavigationUtils'
 * action links.
 */
package com.yy.knowledge.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and builds URLs: query parameters, file names and suffixes.
 */
public class UrlStringUtils {

    /**
     * The query parameters of a URL, or of a bare query such as "action=openSubject&subjectId=1";
     * empty when there are none.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        // With no '?', the whole string is treated as the query, so a URL without a query gives
        // pairs with no '=' and an empty map.
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are dropped, and a repeated key keeps its
            // last value: "a?x=1&y&=2&x=3#f" gives only x=3. Keys and values are percent-decoded.
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    public static String getParam(Map<String, String> params, String key) {
        return params == null ? null : params.get(key);
    }

    /** Adds the parameters to the URL's query, encoding the values when asked. */
    public static String appendParams(String url, Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys go in as given and only values are encoded: "u?a=1" plus b="x y" with encode
            // gives "u?a=1&b=x%20y". The order follows the map's iteration.
            sb.append(sep).append(e.getKey()).append('=').append(encode ? Uri.encode(e.getValue()) : e.getValue());
            sep = '&';
        }
        return sb.toString();
    }

    public static boolean isValidUrl(String url) {
        // The prefix check is case-sensitive, so an upper-case scheme fails.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A URL Fresco can load: a scheme-relative "//host/..." gets http, null becomes "". */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileName(String url) {
        String path = Uri.parse(url).getPath();
        // The path "/a/b.gif" gives "b.gif", and a path ending in '/' gives "".
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name's suffix with its dot, e.g. ".gif"; "" when it has none. */
    public static String getFileSuffix(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // Only the last segment is searched, so "b.tar.gz" gives ".gz" and a dot in a directory
        // name is ignored.
        return dot >= 0 ? name.substring(dot) : "";
    }
}
