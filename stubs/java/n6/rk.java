// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.content.Context;

/** Makes an app-open ad manager: none (null), so no request is sent. */
public class rk {
    public rk(uk clientFactory, Context context, hk adSize, String adUnitId, hw adapterCreator, int version) {
    }

    public rl d(Context context, boolean remote) {
        return null;
    }
}
