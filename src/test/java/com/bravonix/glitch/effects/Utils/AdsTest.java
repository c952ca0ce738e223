/*
 * Checks the app's ad wiring when no real ads are delivered. App registers an AppOpenManager among
 * its activity lifecycle callbacks, and InterstitialAdHelper lets the caller go on whether or not
 * an ad shows. AdmobBanner sizes its ad from the screen, MyNativeAdView picks its layout from an
 * attribute, and ObjectWrapper.Stub.asInterface tells local wrappers from foreign binders. Static
 * fields such as InterstitialAdHelper.interstitialAd carry over between calls, so the interstitial
 * test resets its own flag between steps.
 */
package com.bravonix.glitch.effects.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bravonix.glitch.effects.App;
import com.bravonix.glitch.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.dynamic.ObjectWrapper;
import app.dynamic.RemoteObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A plain activity taken through create, start and resume, used as the host for each ad call.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void appStartsTheAdsAndItsAppOpenAdNeverShows() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.appContext);
        assertEquals(app.getString(R.string.interstitial_ad), InterstitialAdHelper.interstitialAdUnitId);
        AppOpenManager manager = null;
        // Application offers no getter for its registered lifecycle callbacks, so the list is read
        // by reflection and the AppOpenManager in it is kept.
        for (Object callbacks : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (callbacks instanceof AppOpenManager) manager = (AppOpenManager) callbacks;
        }
        assertNotNull(manager);

        // The app comes to the foreground: the observer asks for an app-open ad, none arrives.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppCompatActivity activity = activity();
        // Starting an activity after the provider setup moves the process lifecycle to STARTED or
        // beyond. That is the foreground event the manager reacts to, and its lifecycle callbacks
        // record the new activity as currentActivity.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        assertSame(activity, manager.currentActivity);
        // No app-open ad is ever held, so none is shown and the showing flag stays false.
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void interstitialWithoutAdOrFailingToShowLetsTheCallerGoOn() {
        boolean[] closed = {false};
        // With no loaded interstitial, the callback runs before showInterstitial returns, so the
        // flag is already true on the next line.
        InterstitialAdHelper.showInterstitial(activity(), () -> closed[0] = true);
        assertTrue(closed[0]);
        assertNull(InterstitialAdHelper.interstitialAd);

        // A kept ad that fails to show (expired, or shown already) closes too, and is dropped.
        InterstitialAdHelper.interstitialAd = new com.google.android.gms.ads.interstitial.InterstitialAd() {
            // Keeps the callback the helper installs, so show() can report a failure through it at
            // once.
            com.google.android.gms.ads.FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(android.app.Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError());
            }
        };
        // Resets the flag so the next assertion reflects only the second call.
        closed[0] = false;
        InterstitialAdHelper.showInterstitial(activity(), () -> closed[0] = true);
        assertTrue(closed[0]);
        assertNull(InterstitialAdHelper.interstitialAd);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerSizeFollowsTheScreen() {
        // On a 360 dp wide, 640 dp high screen the banner spans the full 360 dp width and is 56 dp
        // high.
        assertBanner(360, 56);
        // Wide: 800 / 728 * 90 = 99, capped at 15% of a 400 dp high screen.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp");
        assertBanner(800, 60);
    }

    private static void assertBanner(int width, int height) {
        // Each call builds the banner in a fresh activity, so the qualifiers in force at that
        // moment decide its size.
        AdmobBanner banner = new AdmobBanner(activity(), null);
        // The ad view must already be attached inside the banner's container.
        assertSame(banner.adContainer, banner.adView.getParent());
        assertEquals(width, banner.adView.adSize.width);
        assertEquals(height, banner.adView.adSize.height);
        assertTrue(banner.adView.adSize.d);
    }

    @Test
    public void nativeViewInflatesTheLayoutItsTypeNames() {
        // A null type adds no attribute, so the third case checks the default layout, ad_medium.
        String[] types = {"small", "dialog", null};
        int[] layouts = {R.layout.ad_small, R.layout.ad_dialog, R.layout.ad_medium};
        for (int i = 0; i < types.length; i++) {
            AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
            if (types[i] != null) attrs.addAttribute(R.attr.native_type, types[i]);
            MyNativeAdView view = new MyNativeAdView(activity(), attrs.build());
            assertEquals(layouts[i], view.layoutId);
            assertSame(view.adView, view.getChildAt(0));
            assertNotNull(view.shimmerContainer);
            // A failed load retries 3 s later through the kept loader.
            new AdRetryListener(view).onAdFailedToLoad(new com.google.android.gms.ads.LoadAdError());
            // Advances the main looper past the 3 s delay, so the scheduled retry runs before the
            // next view is built.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    @Test
    public void asInterfaceKeepsLocalWrappersAndWrapsOtherBinders() {
        ObjectWrapper.Stub local = new ObjectWrapper.Stub() {
        };
        // A Stub from this process is returned as it is, with no wrapper.
        assertSame(local, ObjectWrapper.Stub.asInterface(local));
        Binder other = new Binder();
        // Any other binder is wrapped in a RemoteObjectWrapper that hands back that same binder.
        ObjectWrapper remote = ObjectWrapper.Stub.asInterface(other);
        assertTrue(remote instanceof RemoteObjectWrapper);
        assertSame(other, remote.asBinder());
    }
}
