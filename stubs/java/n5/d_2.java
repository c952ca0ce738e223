// Stands in for Google's ads SDK, which no registry serves.
package n5;

import android.content.Context;

import n6.gk;
import n6.nn;

/** A native-ad loader; a(request) sends nothing. */
public class d_2 {
    public d_2(Context context, nn loader, gk mapper) {
    }

    public void a(e_2 request) {
    }
}
