// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.content.Context;

/** Makes a native-ad loader builder. */
public class sk {
    public sk(uk clientFactory, Context context, String adUnitId, hw adapterCreator) {
    }

    public nl d(Context context, boolean remote) {
        return new nl();
    }
}
