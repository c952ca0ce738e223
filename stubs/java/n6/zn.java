// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Wraps video options. */
public class zn {
    public zn(com.google.android.gms.ads.VideoOptions videoOptions) {
    }
}
