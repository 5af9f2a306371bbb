/*
 * Wraps a DownloadManager so it can be passed around as one value.
 */
package ads.core

class DownloadManagerHolder(val downloadManager: DownloadManager)
