/*
 * Carries an image upload's outcome and derives the image URL and its thumbnail URL from pic.
 */
package com.duowan.simpleuploader.entity;

import android.text.TextUtils;

/**
 * The upload server's answer for an image, parsed with Gson: pic is the stored image's URL and msg
 * the server's message. res is set by the uploader when pic is present; exception holds a network
 * or parse failure.
 */
public class ImageUploadResult {

    public boolean res = false;
    public String pic;
    public String msg = "";
    public Exception exception;

    public String getUrl() {
        return pic;
    }

    /**
     * The 120px thumbnail: the CDN serves it under the file name prefixed with "120_120_". Null when
     * there is no pic.
     */
    public String get120Url() {
        if (TextUtils.isEmpty(pic)) {
            return null;
        }
        // With pic "a/b/c.jpg" the last slash is at index 3, giving "a/b/120_120_c.jpg"; with no
        // slash the index is -1, so the prefix goes before the whole string.
        int separatorIndex = pic.lastIndexOf('/');
        return pic.substring(0, separatorIndex + 1) + "120_120_" + pic.substring(separatorIndex + 1);
    }

    @Override
    public String toString() {
        return " pic:" + pic + " res:" + res + " msg:" + msg + " exception:" + exception;
    }
}
