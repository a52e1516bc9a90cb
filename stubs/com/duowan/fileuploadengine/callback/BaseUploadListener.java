/* Stand-in for the duowan file upload engine (outside code no registry serves): upload listener base (same contract as UploadListener). */
package com.duowan.fileuploadengine.callback;

public abstract class BaseUploadListener extends UploadListener {
}
