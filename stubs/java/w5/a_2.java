// Stands in for Google's ads SDK, which no registry serves.
package w5;

import android.app.Activity;
import android.content.Context;

import n5.e_2;
import n5.j_2;

/** An interstitial ad (none is ever made); a(...) loads nothing and never calls back. */
public abstract class a_2 {
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
    }

    public abstract void b(j_2 callback);

    public abstract void d(Activity activity);
}
