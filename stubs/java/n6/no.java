// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.content.Context;

/** Flags: a(context) readies them, a(flag) reads one (every flag reads true). */
public class no {
    public static final io<Boolean> j3 = new io<>();

    public static void a(Context context) {
    }

    public Boolean a(io<Boolean> flag) {
        return Boolean.TRUE;
    }
}
