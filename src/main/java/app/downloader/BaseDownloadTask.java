package app.downloader;

import download.DownloadListener;

/**
 * Package-private abstract subclass of DownloadListener that adds no members.
 */
abstract class BaseDownloadTask extends DownloadListener {

}
