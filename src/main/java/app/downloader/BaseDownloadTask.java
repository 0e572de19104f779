package app.downloader;

import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Package-private abstract subclass of FileDownloadListener that adds no members.
 */
abstract class BaseDownloadTask extends FileDownloadListener {

}
