// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

import n6.gn;

/** An ad request, built from its Builder. */
public class AdRequest {
    public final gn a = new gn();

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
