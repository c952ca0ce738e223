// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** An adapter creator. */
public class hw {
}
