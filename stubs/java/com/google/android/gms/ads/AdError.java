// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** An ad error. */
public class AdError {
}
