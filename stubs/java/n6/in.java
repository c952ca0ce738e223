// Stands in for Google's ads SDK, which no registry serves.
package n6;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

/** The start's listener handed to the settings manager. */
public class in {
    public in(MobileAdsSettingManager settingManager) {
    }
}
