// Stand-in for Fetch2's callback of one value (Fetch2 is not served; see com.tonyodev.fetch2.Fetch).
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
