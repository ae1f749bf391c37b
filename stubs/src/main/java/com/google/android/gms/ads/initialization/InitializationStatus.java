// Stand-in for Google Mobile Ads' initialisation status (plain): holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
