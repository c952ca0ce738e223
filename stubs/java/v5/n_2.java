// Stands in for Google's ads SDK, which no registry serves.
package v5;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

/** Tells a listener the start is done; the stand-in tells nothing. */
public class n_2 implements Runnable {
    public n_2(MobileAdsSettingManager settingManager, Object listener) {
    }

    @Override
    public void run() {
    }
}
