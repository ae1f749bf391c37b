// Stand-in for Fetch2's download error: what went wrong, and the exception behind it.
package com.tonyodev.fetch2;

public final class Error {
    private final String name;
    private final Throwable throwable;

    Error(String name, Throwable throwable) {
        this.name = name;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return name + (throwable == null ? "" : ": " + throwable);
    }
}
