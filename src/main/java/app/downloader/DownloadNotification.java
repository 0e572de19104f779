/*
 * Notification item that FileDownloadNotificationHelper shows for each download. The constructor
 * builds one tap target, which opens DashboardActivity as the root of a fresh task with
 * DownloadActivity on top, and an ongoing, minimum-priority builder on the
 * "filedownloadingstarted" channel. show() adds a status word to the description and reposts the
 * notification with a progress bar under the item's id, except for completion, which cancels the
 * notification instead.
 */
package app.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dranetro.video.downloader.activity.DashboardActivity;
import com.dranetro.video.downloader.activity.DownloadActivity;
import com.dranetro.video.downloader.app.MyApplication;

import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import res.DrawableRes;

/**
 * Notification for download.
 */
public class DownloadNotification extends BaseNotificationItem {
    private final String channelId;
    NotificationCompat.Builder builder;
    PendingIntent contentIntent;

    public DownloadNotification(int id, String title, String content) {
        super(id, title, content);
        // The two intents form a back stack, so pressing back from DownloadActivity returns to
        // DashboardActivity.
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeMainActivity(new ComponentName(MyApplication.getInstance(), DashboardActivity.class));
        // Together these flags start a new task and clear any existing one before the dashboard is
        // launched.
        intents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents[1] = new Intent(MyApplication.getInstance(), DownloadActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, which is updated in place. From API 31 a PendingIntent must say whether
        // it is mutable; nothing fills this one in.
        contentIntent = PendingIntent.getActivities(MyApplication.getInstance(), 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        channelId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? createChannel() : "filedownloadingstarted";
        // setDefaults(4) asks only for the default lights, and priority -2 is the minimum, keeping
        // the notification quiet.
        builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), channelId)
            .setDefaults(4)
            .setOngoing(true)
            .setPriority(-2)
            .setContentTitle(getTitle())
            .setContentText(content)
            .setContentIntent(contentIntent)
            .setSmallIcon(DrawableRes.notificationIcon);
    }

    /**
     * Uses the same string for channel id and name; the returned id is what the builder above
     * posts to.
     */
    private synchronized String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "filedownloadingstarted";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel("filedownloadingstarted", name, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return "filedownloadingstarted";
    }

    @Override
    public void show(boolean update, int errCode, boolean autoCancel) {
        // Codes not listed below leave the description unchanged.
        String msg = getDesc();
        // status codes reported by the downloader
        switch (errCode) {
            case -4:
                msg += " warn";
                break;
            case -3:
                msg += " completed";
                getManager().cancel(getId());
                // A completed download's notification is taken down, not posted again below.
                return;
            case -2:
                msg += " paused";
                break;
            case -1:
                msg += " error";
                break;
            case 1:
                msg += " pending";
                break;
            case 3:
                msg += " progress";
                break;
            case 5:
                msg += " retry";
                break;
            case 6:
                msg += " started";
                break;
        }
        // Title and text are reset on every call, because the builder is reused for all updates.
        builder.setContentTitle(getTitle()).setContentText(msg);
        if (update) {
            builder.setTicker(msg);
        }
        // When autoCancel is false the bar is indeterminate; otherwise, for example, total 1000
        // and so far 250 show a bar a quarter full.
        builder.setProgress(getTotal(), getSofar(), !autoCancel);
        // Posting under the same id replaces the earlier notification rather than adding one.
        getManager().notify(getId(), builder.build());
    }

}
