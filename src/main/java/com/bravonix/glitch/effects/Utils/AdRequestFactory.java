/*
 * Builds a plain ad request; the app-open, interstitial and native loaders all use it.
 */
package com.bravonix.glitch.effects.Utils;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return new AdRequest(builder);
    }

}
