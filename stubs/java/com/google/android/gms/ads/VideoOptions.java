// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** Video options, built from a Builder. */
public class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static class Builder {
        public boolean startMuted;
    }
}
