// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** A load error. */
public class LoadAdError {
}
