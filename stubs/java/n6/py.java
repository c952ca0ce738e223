// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Wraps a native-ad listener; the stand-in never calls it. */
public class py {
    public py(com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener listener) {
    }
}
