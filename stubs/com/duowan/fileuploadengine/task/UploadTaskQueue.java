/* Stand-in for the duowan file upload engine (outside code no registry serves): the upload manager's queue (a TaskQueue). */
package com.duowan.fileuploadengine.task;

public class UploadTaskQueue extends TaskQueue {
}
