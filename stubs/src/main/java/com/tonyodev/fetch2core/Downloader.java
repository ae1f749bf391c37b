// Stand-in for Fetch2's downloader type: how a file is fetched (this replacement fetches each file in one stream).
package com.tonyodev.fetch2core;

public interface Downloader {
    enum FileDownloaderType {
        SEQUENTIAL,
        PARALLEL
    }
}
