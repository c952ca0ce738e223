// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.common.internal;

/** Preconditions. */
public class b_2 {
    public static void d(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
