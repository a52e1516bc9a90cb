/*
 * Receives a result, the link it concerns and whether it succeeded.
 */
package com.yy.knowledge.upload;

public interface UploadResultCallback<T> {

    void onUploadResult(T res, String link, boolean success);

}
