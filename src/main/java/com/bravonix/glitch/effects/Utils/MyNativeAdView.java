/*
 * FrameLayout that, when inflated from XML, picks a native-ad layout from its native_type
 * attribute, builds and starts a native ad load through the SDK's internal builder, and shows the
 * chosen layout with its shimmer placeholder right away. In the layout editor it only inflates the
 * layout and sends no request. A NativeAdLoadedListener receives the loaded ads, and an
 * AdRetryListener handles load failures. The loader is kept in adLoader.
 */
package com.bravonix.glitch.effects.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.bravonix.glitch.effects.R;

import java.util.Objects;

import com.google.android.gms.ads.VideoOptions;

import n6.gk;
import n6.hw;
import n6.iq;
import n6.nl;
import n6.nn;
import n6.on;
import n6.py;
import n6.sk;
import n6.uk;
import n6.wk;
import n6.yj;
import n6.zn;

public class MyNativeAdView extends FrameLayout {
    /**
     * Resource id picked from native_type; stays 0 when the attribute has no matching case.
     */
    public int layoutId;
    public NativeAdView adView;
    /**
     * Found by id inside the inflated layout; null if that layout has no such view.
     */
    public ShimmerFrameLayout shimmerContainer;
    // Kept so a retry (AdRetryListener) can request again.
    public AdLoader adLoader;

    public MyNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyNativeAdView, 0, 0);
        try {
            // native_type defaults to 2 (medium). Values other than 1, 2 and 4 leave
            // layoutId at 0.
            switch (a.getInt(R.styleable.MyNativeAdView_native_type, 2)) {
                case 1:
                    layoutId = R.layout.ad_small;
                    break;
                case 2:
                    layoutId = R.layout.ad_medium;
                    break;
                case 4:
                    layoutId = R.layout.ad_dialog;
                    break;
            }
        }finally {
            // Recycling in finally returns the TypedArray even when reading the attribute throws.
            a.recycle();
        }

        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }else {
            String string = context.getString(R.string.native_id);


            Preconditions.checkNotNull(context, "context cannot be null");

            uk clientFactory = wk.f.b;
            hw adapterCreator = new hw();
            Objects.requireNonNull(clientFactory);
            nl builder = new sk(clientFactory, context, string, adapterCreator).d(context, false);
            NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this, context);
            // Each builder call has its own try, so a RemoteException in one is logged and the
            // later steps still run.
            try {
                builder.Y1(new py(nativeAdLoadedListener));
            } catch (RemoteException e) {
                p.c_2.p("Failed to add google native ad listener", e);
            }

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // startMuted is set before the options are built, so native video starts muted.
            videoOptionsBuilder.startMuted = true;
            VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
            try {
                builder.Z0(new iq(4, false, -1, false, 1, new zn(videoOptions), false, 0));
            } catch (RemoteException e) {
                p.c_2.p("Failed to specify native ad options", e);
            }
            AdRetryListener adRetryListener = new AdRetryListener(MyNativeAdView.this);
            try {
                builder.b1(new yj(adRetryListener));
            } catch (RemoteException e) {
                p.c_2.p("Failed to set AdListener.", e);
            }

            AdLoader adLoader;
            try {
                // If building fails, a fallback loader is made over nn(new on()), so the loadAd
                // call below always has a loader.
                adLoader = new AdLoader(context, builder.b(), gk.a);
            } catch (RemoteException e) {
                p.c_2.m("Failed to build AdLoader.", e);
                adLoader = new AdLoader(context, new nn(new on()), gk.a);
            }
            // The request starts before the layout below is inflated and attached.
            adLoader.loadAd(AdRequestFactory.createAdRequest());
            this.adLoader = adLoader;


            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent and added below; the cast requires the layout's root to be a
            // NativeAdView.
            adView = (NativeAdView) inflater.inflate(layoutId, null);

            shimmerContainer = adView.findViewById(R.id.shimmerViewContainer);
            // Clears any existing children, so the ad layout becomes the only child.
            removeAllViews();
            addView(adView);

        }
    }
}
