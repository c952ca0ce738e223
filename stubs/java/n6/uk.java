// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** A client factory. */
public class uk {
}
