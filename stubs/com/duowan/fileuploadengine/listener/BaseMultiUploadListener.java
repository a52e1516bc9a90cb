/* Stand-in for the duowan file upload engine (outside code no registry serves): listener base for multi-file tasks (same contract as UploadListener). */
package com.duowan.fileuploadengine.listener;

import com.duowan.fileuploadengine.callback.UploadListener;

public abstract class BaseMultiUploadListener extends UploadListener {
}
