// Stand-in for Fetch2 (not served here): a small working download manager that fetches each request's url into
// its file over OkHttp, on a pool of background threads, and reports to the registered listeners on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

public interface Fetch {
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch addListener(FetchListener listener, boolean notify, boolean autoStart);

    Fetch removeListener(FetchListener listener);

    /** Stops the download threads and drops the listeners; the instance takes no request after this. */
    void close();

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return new FetchImpl(fetchConfiguration);
        }
    }
}
