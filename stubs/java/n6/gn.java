// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** A request's parcel. */
public class gn {
}
