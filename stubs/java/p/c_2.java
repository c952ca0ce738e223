// Stands in for Google's ads SDK, which no registry serves.
package p;

import android.util.Log;

/** The SDK's log. */
public class c_2 {
    public static void l(String message) {
        Log.i("Ads", message);
    }

    public static void m(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void p(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void r(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
