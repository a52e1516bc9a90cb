/*
 * Supplies the upload endpoint each time doUpload builds a request.
 */
package com.duowan.simpleuploader;

public interface UrlProvider
{
    public String getUrl();
}
