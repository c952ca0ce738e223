/*
 * Holds the MainActivity given at construction and, each time onClose is called, starts MyCreation
 * from it with an explicit Intent that carries no extras.
 */
package callbacks;

import android.content.Intent;

import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;
import com.bravonix.glitch.effects.activity.MainActivity;
import com.bravonix.glitch.effects.activity.MyCreation;

/**
 * Opens MyCreation once the interstitial is closed (or none was shown).
 */
public class AdCompletionCallback implements InterstitialAdHelper.InterstitialCloseListener {
    public final MainActivity activity;

    public AdCompletionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.startActivity(new Intent(activity, MyCreation.class));
    }
}
