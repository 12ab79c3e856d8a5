// Google Mobile Ads SDK stand-in (README).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
