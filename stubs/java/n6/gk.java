// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.content.Context;

/** Maps a request for sending. */
public class gk {
    public static final gk a = new gk();

    public gn a(Context context, gn request) {
        return request;
    }
}
