// Stands in for Google's ads SDK, which no registry serves.
package a6;

/** A native ad; c_2 listens for one. */
public abstract class b_2 {
    public interface c_2 {
    }
}
