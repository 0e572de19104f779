/*
 * Reads and writes the system clipboard through the application object from
 * MyApplication.getInstance. It works without an Activity, but the application must already be
 * created.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dranetro.video.downloader.app.MyApplication;

public abstract class ClipboardUtils {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The primary clip's text, or null when the clipboard holds none. */
    public static CharSequence getText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read. ClipData.Item.getText returns null for an item that holds
        // only a URI or an intent.
        return clip.getItemAt(0).getText();
    }

    /** Puts a shared link on the clipboard, where the screen that opens next reads it. */
    public static void setSharedLink(String link) {
        // "link" is only the clip's label. The new clip replaces whatever the clipboard held.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", link));
    }
}
