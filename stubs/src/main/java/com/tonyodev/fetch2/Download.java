// Stand-in for Fetch2's download: the state of one request as the listeners see it.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    private final int progress;

    Download(Request request, int progress) {
        this.request = request;
        this.progress = progress;
    }

    public int getId() {
        return request.getId();
    }

    public String getTag() {
        return request.getTag();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    /** Percent downloaded, 0 to 100; -1 while the size is unknown. */
    public int getProgress() {
        return progress;
    }
}
