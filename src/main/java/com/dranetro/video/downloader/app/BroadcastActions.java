package com.dranetro.video.downloader.app;

/** Local broadcasts between the download engine and the screens. */
public final class BroadcastActions {
    /** A download marked for sharing finished; "url" holds the file's name in the app folder. */
    public static final String SHARE_FILE = "com.dranetro.video.downloader.SHARE_FILE";
}
