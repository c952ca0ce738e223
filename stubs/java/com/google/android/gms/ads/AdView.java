// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view; it keeps the size it is given, never loads and so takes no room. */
public class AdView extends View {
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
