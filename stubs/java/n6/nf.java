// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Wraps an app-open load callback; the stand-in never calls it. */
public class nf {
    public nf(com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
    }
}
