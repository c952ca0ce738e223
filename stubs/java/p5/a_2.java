// Stands in for Google's ads SDK, which no registry serves.
package p5;

import android.app.Activity;

import n5.j_2;
import n5.k_2;

/** An app-open ad (none is ever made); a_3 is its load callback. */
public abstract class a_2 {
    public abstract void a(j_2 callback);

    public abstract void b(Activity activity);

    public abstract static class a_3 {
        public abstract void a(k_2 loadAdError);

        public abstract void b(Object ad);
    }
}
