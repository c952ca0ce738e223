// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** An ad size for app-open ads. */
public class hk {
    public static hk d() {
        return new hk();
    }
}
