/*
 * Singleton that holds the download records loaded from DownloadRepository and controls the
 * FileDownloader service. New records are keyed by FileDownloadUtils.generateId(url, path), and
 * each is written to the store before it joins the in-memory list. Running BaseDownloadTasks and
 * view holders are kept by task id in two sparse maps. startEngine binds the service and puts it
 * in the foreground; stopAll unbinds it and empties the active map. The list is read once in the
 * constructor and replaced only by reloadTasks.
 */
package app.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import com.dranetro.video.downloader.app.MyApplication;

import java.util.List;

import database.DownloadRepository;
import com.dranetro.video.downloader.filedownloadwrapper.adapter.TaskItemViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import model.ShareHelper;

/**
 * Download Engine.
 */
public class DownloadManager {
    /**
     * View holders by task id; putListener keeps the first one registered for an id.
     */
    private SparseArray listeners;
    private FileDownloadListener downloader;
    private SparseArray activeTasks;
    private DownloadRepository store;
    /**
     * Raw list of DownloadTask, cast on each read.
     */
    private List tasks;

    public static DownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    private DownloadManager() {
        activeTasks = new SparseArray<>();
        listeners = new SparseArray();
        store = new DownloadRepository();
        tasks = store.getAll();
    }

    /**
     * Called only on API 26 and up; recreating a channel that already exists with the same id does
     * not make a second one.
     */
    private synchronized String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "file_download";
        String id = "file_download_start";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return id;
    }

    /**
     * stopForeground(true) also removes the foreground notification before the service is unbound.
     */
    private void releaseEngine() {
        FileDownloader.getImpl().stopForeground(true);
        FileDownloader.getImpl().unBindService();
        downloader = null;
    }

    public void updateStatus(int taskId, int status) {
        store.updateStatus(taskId, status);
    }

    /**
     * An empty URL makes buildFilePath return null, so addTask returns null too.
     */
    public DownloadTask createTask(ShareHelper task) {
        String path = buildFilePath(task.getUrl());
        return addTask(task, path);
    }

    public DownloadTask addTask(ShareHelper task, String path) {
        String url = task.getUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        // Same URL to the same path always gives the same id, so a repeated request finds the
        // record and returns null.
        int id = FileDownloadUtils.generateId(url, path);
        DownloadTask info = findTaskById(id);
        if (info != null) {
            return null;
        }
        // Only a row the store accepted joins the list, keeping list and store in step.
        DownloadTask t = store.insert(path, task);
        if (t != null) {
            tasks.add(t);
        }
        return t;
    }

    public void registerActive(BaseDownloadTask task) {
        Log.e("addTaskForViewHolder", "id=" + task.getId());
        activeTasks.put(task.getId(), task);
    }

    public Notification buildNotification(String text) {
        // Below API 26 the channel id is ignored by NotificationCompat.
        String channelId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? createChannel() : "download_chanel";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance(), channelId);
        builder.setOngoing(true).setContentTitle("Video downloader").setContentText(text).setCategory("service").setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker("Downloading...");
        return builder.build();
    }

    /**
     * @return the full file path
     */
    public String buildFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Makes the folder and sets it as FileDownloader's default root on every call, so the path
        // follows the current storage choice.
        StorageUtils.createAppDirectory();
        FileDownloadUtils.setDefaultSaveRootPath(StorageUtils.getStorageFolder());
        // Any URL containing ".jpg" anywhere, such as one ending in "photo.jpg?size=2", gets
        // ".jpg"; every other URL gets ".mp4".
        String extension = (!url.contains(".jpg")) ? ".mp4" : ".jpg";
        // The name is derived from the URL alone, so one URL always maps to one file path.
        String fileName = FileDownloadUtils.generateFileName(url);
        String finalFileName = fileName + extension;
        return FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), finalFileName);
    }


    public void deleteRecord(int id) {
        store.delete(id);
    }

    /**
     * Index is into the in-memory list; an out-of-range index throws.
     */
    public DownloadTask getTaskAt(int index) {
        return (DownloadTask) tasks.get(index);
    }

    public DownloadTask findTaskById(int id) {
        for (DownloadTask task : (List<DownloadTask>) tasks) {
            if (task.getTaskId() == id) {
                return task;
            }
        }
        return null;
    }

    /**
     * Replaces the whole list with a fresh store read and returns the new count.
     */
    public int reloadTasks() {
        tasks = store.getAll();
        return tasks.size();
    }

    public TaskItemViewHolder getListener(int id) {
        return (TaskItemViewHolder) listeners.get(id);
    }

    /**
     * Sizes and byte counts come from FileDownloader's own records for the id, not from the stored
     * list.
     */
    public long getFileSize(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public long getDownloadedBytes(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    // -3 is the completed status
    public boolean isCompleted(int id) {
        return id == -3;
    }

    public boolean isEngineRunning() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * The connection check prevents a second bind; 322121 is the notification id used for the
     * foreground notification.
     */
    public void startEngine() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            FileDownloader.getImpl().startForeground(322121, buildNotification("downloading in progress"));
        }
    }

    public void stopAll() {
        // The service is released before the active map is emptied.
        releaseEngine();
        clearActive();
    }

    public void clearListeners() {
        if (listeners.size() > 0) {
            listeners.clear();
        }
    }

    public void clearActive() {
        activeTasks.clear();
    }

    public void removeActive(int id) {
        activeTasks.remove(id);
    }

    /**
     * Removes only the first record with the id, from the list alone; the store row is deleted
     * separately through deleteRecord.
     */
    public void removeTask(int id) {
        if (tasks == null || tasks.size() <= 0) return;
        for (int i = 0; i < tasks.size(); i++) {
            if (((DownloadTask) tasks.get(i)).getTaskId() == id) {
                tasks.remove(i);
                return;
            }
        }
    }

    public void putListener(int id, TaskItemViewHolder listener) {
        TaskItemViewHolder list = (TaskItemViewHolder) listeners.get(id);
        if (list != null) {
            // already exist
            return;
        }
        listeners.put(id, listener);
    }

    /**
     * Holder idiom: the singleton is built when getInstance first loads this class, and class
     * initialisation makes that happen once.
     */
    private static abstract class DownloadManagerHolder {
        private final static DownloadManager INSTANCE = new DownloadManager();
    }

}
