// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** A load error. */
public class k_2 {
}
