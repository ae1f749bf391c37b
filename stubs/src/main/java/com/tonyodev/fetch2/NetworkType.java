// Stand-in for Fetch2's network type of a request (this replacement downloads on any network).
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL,
    WIFI_ONLY
}
