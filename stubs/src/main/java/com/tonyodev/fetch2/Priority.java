// Stand-in for Fetch2's request priority: queued requests of higher priority start first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
