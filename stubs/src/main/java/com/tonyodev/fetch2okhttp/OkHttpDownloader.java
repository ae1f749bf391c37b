// Stand-in for Fetch2's OkHttp downloader: hands the OkHttp client to the Fetch replacement.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import okhttp3.OkHttpClient;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this(client, FileDownloaderType.SEQUENTIAL);
    }

    public OkHttpDownloader(OkHttpClient client, FileDownloaderType fileDownloaderType) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
