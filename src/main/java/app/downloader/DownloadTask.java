/*
 * Serializable record of one download: its id, display name, target path, status, source URL and
 * the ShareHelper item it came from.
 */
package app.downloader;

import android.content.ContentValues;

import java.io.Serializable;

import model.ShareHelper;
import app.util.JsonUtils;

public class DownloadTask implements Serializable {
    private int taskId;
    private String name;
    private String path;
    private int status;
    private String url;
    private ShareHelper task;

    public int getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public ShareHelper getTask() {
        return task;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTask(ShareHelper task) {
        this.task = task;
    }

    /**
     * Maps each field to its column; the ShareHelper is stored as a JSON string in "data".
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", taskId);
        values.put("name", name);
        values.put("url", url);
        values.put("path", path);
        values.put("status", status);
        values.put("data", JsonUtils.toJson(task));
        return values;
    }
}
