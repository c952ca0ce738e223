// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** An orientation. */
public class mk {
    public mk(int orientation) {
    }
}
