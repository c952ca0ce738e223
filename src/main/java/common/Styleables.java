package common;

import com.bravonix.glitch.effects.R;

/**
 * Styleable attribute arrays, declared in res/values/attrs.xml.
 */
public final class Styleables {
    // index 0: native_type (small 1, medium 2, dialog 4)
    public static final int[] NATIVE_AD_VIEW = R.styleable.MyNativeAdView;
}
