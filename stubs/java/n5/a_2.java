// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** An ad error. */
public class a_2 {
}
