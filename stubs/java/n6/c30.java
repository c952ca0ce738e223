// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.os.Handler;
import android.os.Looper;

/** b: a handler on the main thread. */
public class c30 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
