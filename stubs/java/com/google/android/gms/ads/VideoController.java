// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** A video controller; VideoLifecycleCallbacks hears of its video's events. */
public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
