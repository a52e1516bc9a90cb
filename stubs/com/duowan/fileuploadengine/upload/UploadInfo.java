/* Stand-in for the duowan file upload engine (outside code no registry serves): state and progress of one file's upload. */
package com.duowan.fileuploadengine.upload;

public class UploadInfo {
    public enum UploadType { IMG, VIDEO }

    enum State { WAITING, RUNNING, SUCCESS, FAILED, CANCELED }

    final int id;
    final long taskId;
    final int index;
    final String path;
    final UploadType type;
    volatile long currentSize;
    volatile long totalSize;
    /** Terminal states are only set on the main thread, right before the listener is called. */
    volatile State state = State.WAITING;

    UploadInfo(int id, long taskId, int index, String path, UploadType type) {
        this.id = id;
        this.taskId = taskId;
        this.index = index;
        this.path = path;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    /** Position of the file in its task, as given to addTask. */
    public int getIndex() {
        return index;
    }

    public UploadType getUploadType() {
        return type;
    }

    /** Bytes sent so far. */
    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** Fraction sent, 0..1. */
    public float getProgress() {
        long total = totalSize;
        return total <= 0 ? 0f : Math.min(1f, (float) currentSize / total);
    }

    boolean isDone() {
        return state == State.SUCCESS || state == State.FAILED || state == State.CANCELED;
    }

    @Override
    public String toString() {
        return "UploadInfo{id=" + id + ", taskId=" + taskId + ", index=" + index + ", type=" + type
                + ", state=" + state + ", " + currentSize + "/" + totalSize + ", path=" + path + "}";
    }
}
