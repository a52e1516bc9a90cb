/* Stand-in for the duowan file upload engine (outside code no registry serves): a group of file uploads (a MultiUploadTask with untyped results). */
package com.duowan.fileuploadengine.upload;

public class UploadTask extends MultiUploadTask<Object> {
}
