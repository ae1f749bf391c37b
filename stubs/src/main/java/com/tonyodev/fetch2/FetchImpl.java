// Fetch2 replacement's engine (see Fetch): a priority queue of downloads, each streamed to its file with OkHttp.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.ResponseBody;

final class FetchImpl implements Fetch {
    private static final AtomicLong order = new AtomicLong();

    private final FetchConfiguration configuration;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Finished> finished = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        executor = new ThreadPoolExecutor(configuration.concurrentLimit, configuration.concurrentLimit,
                30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * The second callback is never called and no request is refused, unlike Fetch2, which reports
     * failed enqueues through it; the network type is also ignored.
     */
    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        finished.remove(request.getId());
        Download queued = new Download(request, 0);
        main.post(() -> {
            for (FetchListener listener : listeners) {
                listener.onAdded(queued);
                listener.onQueued(queued, false);
            }
            if (func != null) func.call(request);
        });
        executor.execute(new Job(request));
        return this;
    }

    /**
     * The autoStart argument is ignored, and notify replays only finished downloads kept in memory
     * for this instance, unlike Fetch2, which keeps downloads in its database across instances.
     */
    @Override
    public Fetch addListener(FetchListener listener, boolean notify, boolean autoStart) {
        listeners.add(listener);
        if (notify) {
            for (Finished done : finished.values()) {
                main.post(() -> {
                    if (done.error == null) listener.onCompleted(done.download);
                    else listener.onError(done.download, done.error, done.error.getThrowable());
                });
            }
        }
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void close() {
        listeners.clear();
        executor.shutdownNow();
    }

    private void log(String message) {
        if (configuration.loggingEnabled) Log.d("Fetch", message);
    }

    private static final class Finished {
        final Download download;
        final Error error;

        Finished(Download download, Error error) {
            this.download = download;
            this.error = error;
        }
    }

    private final class Job implements Runnable, Comparable<Job> {
        private final Request request;
        private final long sequence = order.getAndIncrement();

        Job(Request request) {
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }

        @Override
        public void run() {
            Throwable failure = null;
            String reason = "UNKNOWN";
            for (int attempt = 0; attempt <= configuration.autoRetryMaxAttempts; attempt++) {
                try {
                    if (download()) return;
                    reason = "REQUEST_NOT_SUCCESSFUL";
                    failure = null;
                } catch (IOException | RuntimeException e) {
                    reason = "HTTP_CONNECTION_NOT_SUCCESSFUL";
                    failure = e;
                }
                log("attempt " + (attempt + 1) + " of " + request.getUrl() + " failed: " + reason);
            }
            Download failed = new Download(request, -1);
            Error error = new Error(reason, failure);
            finished.put(request.getId(), new Finished(failed, error));
            Throwable throwable = failure;
            main.post(() -> {
                for (FetchListener listener : listeners) listener.onError(failed, error, throwable);
            });
        }

        /** Streams the url into the file; false when the server does not answer with success. */
        private boolean download() throws IOException {
            okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(request.getUrl()).build();
            try (Response response = configuration.downloader.getClient().newCall(httpRequest).execute()) {
                if (!response.isSuccessful()) return false;
                ResponseBody body = response.body();
                long total = body.contentLength();
                Download started = new Download(request, total > 0 ? 0 : -1);
                main.post(() -> {
                    List<DownloadBlock> blocks = Collections.emptyList();
                    for (FetchListener listener : listeners) listener.onStarted(started, blocks, 1);
                });
                File file = new File(request.getFile());
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                long startedAt = SystemClock.elapsedRealtime();
                long reportedAt = startedAt;
                long done = 0;
                byte[] buffer = new byte[8192];
                // Each attempt rewrites the file from its first byte, unlike Fetch2, which can
                // resume a partly written file with range requests.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = SystemClock.elapsedRealtime();
                        if (total > 0 && done < total && now - reportedAt >= configuration.progressReportingIntervalMillis) {
                            reportedAt = now;
                            long perSecond = done * 1000 / Math.max(1, now - startedAt);
                            reportProgress(new Download(request, (int) (done * 100 / total)),
                                    (total - done) * 1000 / Math.max(1, perSecond), perSecond);
                        }
                    }
                }
                long perSecond = done * 1000 / Math.max(1, SystemClock.elapsedRealtime() - startedAt);
                Download completed = new Download(request, 100);
                finished.put(request.getId(), new Finished(completed, null));
                reportProgress(completed, 0, perSecond);
                main.post(() -> {
                    for (FetchListener listener : listeners) listener.onCompleted(completed);
                });
                log("downloaded " + request.getUrl() + " to " + file + " (" + done + " bytes)");
                return true;
            }
        }

        private void reportProgress(Download download, long eta, long perSecond) {
            main.post(() -> {
                for (FetchListener listener : listeners) listener.onProgress(download, eta, perSecond);
            });
        }
    }
}
