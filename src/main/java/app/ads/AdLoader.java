package app.ads;

import android.app.Activity;

public class AdLoader {

    /**
     * Starts preloading an interstitial from each network, then tells the caller that the ads are
     * set up.
     */
    public static void load(Activity activity, AdBootstrap.AdInitCallback callback) {
        AdManager.getInstance().init();
        callback.onReady(activity);
    }
}
