package com.bravonix.glitch.effects.Utils;

import n5.j_2;

public class AppOpenAdCallback extends j_2 {
    public final AppOpenManager owner;

    public AppOpenAdCallback(AppOpenManager owner) {
        this.owner = owner;
    }

    /**
     * Set on show, so the foreground observer does not start a second ad.
     */
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }

    /**
     * Clears the spent ad and the flag, then loads the next ad.
     */
    @Override
    public void a() {
        owner.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        owner.loadAd();
    }

    @Override
    public void b(n5.a_2 adError) {

    }
}
