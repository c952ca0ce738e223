// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads.nativead;

/** A native ad. */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
    }
}
