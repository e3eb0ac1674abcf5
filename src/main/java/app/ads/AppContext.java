package app.ads;

import android.app.Activity;

/**
 * Holds the activity that every ad view is built from. AdBootstrap.initialize sets it.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    public Activity activity;

    public static AppContext getInstance() {
        return instance;
    }
}
