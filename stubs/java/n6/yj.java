// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Wraps an ad listener; the stand-in never calls it. */
public class yj {
    public yj(com.google.android.gms.ads.AdListener listener) {
    }
}
