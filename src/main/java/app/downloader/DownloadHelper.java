/*
 * Starts downloads: startDownload makes sure the FileDownloader service is bound and in the
 * foreground, then enqueueTask records the task in DownloadManager, builds a FileDownloader task
 * for it, registers it as active and starts it. Every task gets its own DownloadBroadcaster, but
 * all share one static notification helper.
 */
package app.downloader;

import android.widget.Toast;

import com.dranetro.video.downloader.app.MyApplication;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import model.ShareHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;

/**
 * A Helper for accessing file downloader.
 */
public abstract class DownloadHelper {

    public static void startDownload(ShareHelper task) {
        if (!DownloadManager.getInstance().isEngineRunning()) {
            DownloadManager.getInstance().startEngine();
        }
        enqueueTask(task);
    }

    /**
     * Forces a fresh download that overwrites any file at the path, limits progress callbacks to
     * at least 400 ms apart and at most 300 per download, and retries up to 20 times, each retry
     * reaching the broadcaster's retry().
     */
    public static BaseDownloadTask createTask(DownloadTask task) {
        return FileDownloader.getImpl()
            .create(task.getUrl())
            .setPath(task.getPath())
            .setForceReDownload(true)
            .setCallbackProgressMinInterval(400)
            .setCallbackProgressTimes(300)
            .setAutoRetryTimes(20)
            .setListener(
                new DownloadBroadcaster(MyApplication.getInstance(), listener)
            );
    }

    public static void enqueueTask(ShareHelper task) {
        DownloadTask nt = DownloadManager.getInstance().createTask(task);
        // Null means the URL or path was empty, or a record with the same id already exists.
        if (nt == null) {
            Toast.makeText(MyApplication.getInstance(), "Already task is added", Toast.LENGTH_LONG).show();
            return;
        }
        BaseDownloadTask d = createTask(nt);
        // The task is stored as active before start, so the map holds it from its first callback.
        DownloadManager.getInstance().registerActive(d);
        d.start();
    }

    public final static FileDownloadNotificationHelper listener = new FileDownloadNotificationHelper();
}
