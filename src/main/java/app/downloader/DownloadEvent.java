/*
 * Serializable snapshot of one download callback, sent as an Intent extra by DownloadBroadcaster;
 * status holds the downloader's code, such as 3 for progress or -3 for completed.
 */
package app.downloader;

import java.io.Serializable;

/**
 * Download Event.
 */
public class DownloadEvent implements Serializable {
    public int taskId;
    /**
     * Bytes downloaded so far; total is filled in only by progress events and is 0 otherwise.
     */
    public int progress;
    public int total;
    public int speed;
    public int status;

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setProgress(int i) {
        progress = i;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
