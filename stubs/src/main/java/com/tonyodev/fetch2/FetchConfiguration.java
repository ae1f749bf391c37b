// Stand-in for Fetch2's configuration: how many downloads run at once, retries, progress interval and the downloader.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

public class FetchConfiguration {
    final int concurrentLimit;
    final boolean loggingEnabled;
    final long progressReportingIntervalMillis;
    final int autoRetryMaxAttempts;
    final OkHttpDownloader downloader;

    private FetchConfiguration(Builder builder) {
        concurrentLimit = builder.concurrentLimit;
        loggingEnabled = builder.loggingEnabled;
        progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        autoRetryMaxAttempts = builder.autoRetryMaxAttempts;
        downloader = builder.downloader == null ? new OkHttpDownloader(null) : builder.downloader;
    }

    public static class Builder {
        private int concurrentLimit = 1;
        private boolean loggingEnabled;
        private long progressReportingIntervalMillis = 2000;
        private int autoRetryMaxAttempts;
        private OkHttpDownloader downloader;

        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public Builder setProgressReportingInterval(long progressReportingIntervalMillis) {
            this.progressReportingIntervalMillis = progressReportingIntervalMillis;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int autoRetryMaxAttempts) {
            this.autoRetryMaxAttempts = Math.max(0, autoRetryMaxAttempts);
            return this;
        }

        /** Accepted; this replacement has no active-downloads check to time. */
        public Builder setHasActiveDownloadsCheckInterval(long intervalInMillis) {
            return this;
        }

        /**
         * Any Downloader that is not an OkHttpDownloader fails this cast with a
         * ClassCastException, unlike Fetch2, which takes any Downloader implementation.
         */
        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = (OkHttpDownloader) downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
