/*
 * Turns each FileDownloader callback for a task into app-wide broadcasts and keeps
 * DownloadManager's records in step. Pending, progress, retry, error and completed callbacks each
 * build a DownloadEvent with the downloader's status code (1, 3, 5, -1, -3) and send it under
 * messageAction. Started and completed also send a bare action and a "download_status" broadcast.
 * On completion the task's ShareHelper moves into DownloadQueue, the task leaves DownloadManager's
 * list and store, and the engine stops once no tasks remain. Notification items are built from the
 * DownloadManager record, so the task must be registered there before its download runs.
 */
package app.downloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dranetro.video.downloader.app.BroadcastActions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.liulishuo.filedownloader.BaseDownloadTask;
import model.ShareHelper;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import res.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.CommonUtils;

import java.io.File;

/**
 * Download listener that broadcasts the download events.
 */
public class DownloadBroadcaster extends FileDownloadNotificationListener {
    /**
     * Action names for outgoing broadcasts; messageAction is also the extra key for both the event
     * and the status text.
     */
    public static String messageAction = "file_download_message";
    public static String completedAction = "file_download_completed";
    public static String startedAction = "file_download_started";
    private final String channelId = "filedownloader_channel";
    private String lastMessage = null;
    private final Context context;
    private final LocalBroadcastManager broadcastManager;

    /**
     * The shared helper goes to the base listener, which uses it to track one notification item
     * per task id; the local broadcast manager is only used for the share hand-off.
     */
    public DownloadBroadcaster(Context context, FileDownloadNotificationHelper helper) {
        super(helper);
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Requests the task's thumbnail through Picasso, centre-cropped to a 64dp square, into an
     * anonymous Target.
     */
    private void loadThumbnail(ShareHelper task) {
        Picasso.get()
                .load(task.getThumbnailUrl())
                .centerCrop()
                .resize(CommonUtils.dpToPx(64), CommonUtils.dpToPx(64))
                .into(
                        new Target() {
                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable drawable) {
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            }
                        }
                );
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(task.getId());
        event.setStatus(-3);
        // The record is looked up before removeTask below drops it from the list, because the
        // share check and thumbnail load still need its ShareHelper and path.
        DownloadTask ti = DownloadManager.getInstance().findTaskById(task.getId());
        // Copies the finished item into the stored video list that DownloadQueue serves.
        DownloadQueue.getInstance().addTask(ti.getTask());
        DownloadManager.getInstance().removeActive(task.getId());
        DownloadManager.getInstance().removeTask(task.getId());
        DownloadManager.getInstance().deleteRecord(task.getId());
        // Broadcast order is status text, then the bare completed action, then the event with
        // status -3.
        sendStatus(completedAction);
        sendAction(completedAction);
        sendEvent(event);
        DownloadManager.getInstance().updateStatus(event.getTaskId(), -3);
        // A task marked for sharing hands its file on to the screen that shares it.
        if (ti.getTask().isShare()) {
            broadcastManager.sendBroadcast(new Intent(BroadcastActions.SHARE_FILE).putExtra("url", new File(ti.getPath()).getName()));
        }
        loadThumbnail(ti.getTask());
        // removeTask above has already shrunk the list, so finishing the last task gives a count
        // of 0 and releases the service and active map.
        if(DownloadManager.getInstance().getTaskCount() <=0){
            DownloadManager.getInstance().stopAll();
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable t) {
        // An error only records -1 and broadcasts it; the task stays in DownloadManager's list and
        // store.
        super.error(task, t);
        Log.e("vid","here is error"+t.getMessage());
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(task.getId());
        event.setStatus(-1);
        DownloadManager.getInstance().updateStatus(event.getTaskId(), -1);
        sendEvent(event);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Only the bytes so far are reported; total and speed stay 0 in a pending event.
        super.pending(task, soFarBytes, totalBytes);
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(task.getId());
        event.setStatus(1);
        event.setProgress(soFarBytes);
        sendEvent(event);
    }

    @Override
    protected void progress(BaseDownloadTask task, int current, int total) {
        // Progress is the only event that fills in total and speed as well as bytes so far.
        super.progress(task, current, total);
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(task.getId());
        event.setStatus(3);
        event.setProgress(current);
        event.setTotal(total);
        event.setSpeed(task.getSpeed());
        sendEvent(event);
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable exception, int retryingTimes, int current) {
        // The retry count is not forwarded; the event carries status 5 and the bytes downloaded so
        // far.
        super.retry(task, exception, retryingTimes, current);
        Log.e("vid","here is retry"+exception.getMessage());
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(task.getId());
        event.setStatus(5);
        event.setProgress(current);
        sendEvent(event);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        // No DownloadEvent is sent on start, only a toast and the two started broadcasts.
        super.started(task);
        ToastUtils.showShort("DOWNLOADING STARTED...");
        sendAction(startedAction);
        sendStatus(startedAction);
    }

    @Override
    public void addNotificationItem(BaseDownloadTask task) {
        super.addNotificationItem(task);
    }

    @Override
    protected BaseNotificationItem create(BaseDownloadTask task) {
        // The notification's content is the stored task name; the title comes from a string
        // resource.
        DownloadTask r = DownloadManager.getInstance().findTaskById(task.getId());
        return new DownloadNotification(task.getId(), context.getString(StringRes.notificationTitle), r.getName());
    }

    @Override
    public void destroyNotification(BaseDownloadTask task) {
        super.destroyNotification(task);
    }

    @Override
    protected boolean disableNotification(BaseDownloadTask task) {
        return super.disableNotification(task);
    }

    @Override
    protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem notification) {
        // Returning false lets the base listener carry on with its own handling of the
        // notification on cancel.
        return false;
    }

    /**
     * For example sendStatus(completedAction) sends action "download_status" with extra
     * "file_download_message" = "file_download_completed".
     */
    public void sendStatus(String value) {
        Intent i = new Intent();
        i.setAction("download_status");
        i.putExtra(messageAction, value);
        context.sendBroadcast(i);
    }

    public void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * The event travels as a Serializable extra, so receivers read it back from the messageAction
     * key.
     */
    public void sendEvent(DownloadEvent event) {
        Intent intent = new Intent();
        intent.setAction(messageAction);
        intent.putExtra(messageAction, event);
        context.sendBroadcast(intent);
    }

}
