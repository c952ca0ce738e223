// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** A flag. */
public class io<T> {
}
