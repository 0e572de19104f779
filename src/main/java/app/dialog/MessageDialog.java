/*
 * Builds the dialog and shows it at once. The OK button has no listener, so pressing it only
 * dismisses the dialog. The context must be able to host a dialog, such as an Activity.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dranetro.video.downloader.R;

/** A message under the app's dialog title, with one button that closes it. */
public final class MessageDialog {

    public static void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
