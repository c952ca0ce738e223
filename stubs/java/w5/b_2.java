// Stands in for Google's ads SDK, which no registry serves.
package w5;

/** An interstitial's load callback; b gets the ad. */
public abstract class b_2 {
    public void b(Object ad) {
    }
}
