/*
 * One static, mutable list shared by reference across the process. Code that changes it must
 * refresh the views built on it.
 */
package com.dranetro.video.downloader.app;

import java.util.ArrayList;

import media.saver.app.core.model.StatusFile;

/** The status files that the WhatsApp screen lists, shared with its adapter. */
public class AppData {
    public static ArrayList<StatusFile> MediaStore = new ArrayList<>();
}
