/*
 * Holds what a file upload reports back; res starts false, so an answer never marked as stored
 * reads as not stored.
 */
package com.duowan.simpleuploader.entity;

/**
 * The upload server's answer for a file, parsed with Gson: ret "0" means stored, which the uploader
 * turns into res; exception holds a network or parse failure.
 */
public class FileUploadResult {

    public String ret;
    public boolean res = false;
    public Exception exception;
}
