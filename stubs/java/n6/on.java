// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Part of an empty loader. */
public class on {
}
