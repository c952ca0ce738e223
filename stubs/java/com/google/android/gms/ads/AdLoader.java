// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

import android.content.Context;

import n6.gk;
import n6.nn;

/** A native-ad loader; loadAd sends nothing. */
public class AdLoader {
    public AdLoader(Context context, nn loader, gk mapper) {
    }

    public void loadAd(AdRequest request) {
    }
}
