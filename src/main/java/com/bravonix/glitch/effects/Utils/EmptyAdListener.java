/*
 * Video lifecycle callback for native ads; its constructor ignores the view, and its a() override
 * does nothing.
 */
package com.bravonix.glitch.effects.Utils;

import com.google.android.gms.ads.VideoController;

public class EmptyAdListener extends VideoController.VideoLifecycleCallbacks {
    public EmptyAdListener(MyNativeAdView adView) {
    }

    @Override
    public void a() {
    }
}
