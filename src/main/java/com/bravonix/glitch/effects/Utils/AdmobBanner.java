/*
 * Banner container that, when inflated, adds an AdView to ad_view_container, sets the banner unit
 * id and a size computed from the screen, and starts loading at once. getAdSize converts the
 * display width to dp and chooses a height from width bands, capped by the screen height. When the
 * height cannot be read, it falls back to the standard banner size. The context must be an
 * Activity, because getAdSize casts it to reach the window manager.
 */
package com.bravonix.glitch.effects.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.bravonix.glitch.effects.R;

public class AdmobBanner extends FrameLayout {
    public Context context;
    public AdView adView;
    public FrameLayout adContainer;

    public AdmobBanner(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added to this FrameLayout, so the id lookup below
        // searches the merged tree.
        View v = inflater.inflate(R.layout.admob_banner_layout, this, true);

        adContainer = v.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        AdSize adSize = getAdSize();
        // The size is set before loadAd, which an AdView requires.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Ad width in dp, taken from the screen width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);


        // Screen height in dp, or -1 when it cannot be read.
        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        // Reads metrics from the application context when one exists, else from the given context.
        // Example: 2340 px at 2.75 rounds to 851 dp.
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources()) != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }

        AdSize adSize;
        if (screenHeightDp == -1) {
            adSize = AdSize.BANNER;
        } else {
            // Adaptive height, at most 15% of the screen (and 90dp), at least 50dp.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            // Width bands: above 655 dp scales 728×90, 633–655 uses 81, 527–632 scales 468×60,
            // 433–526 uses 68, and anything narrower scales 320×50. Example: 392 dp gives
            // 392/320×50 = 61.25, rounded to 61.
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // Example: 61 lies within [50, maxHeight 90], giving 392×61. A 300 dp width gives
            // 46.875, rounded to 47 and raised to 50.
            int adHeight = Math.max(Math.min(height, maxHeight), 50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.d = true;
        return adSize;
    }
}
