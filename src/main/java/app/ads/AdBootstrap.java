/*
 * Records the activity in the shared AppContext, then passes it and the callback to AdLoader to
 * start loading ads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdBootstrap {

    public interface AdInitCallback {
        void onReady(Context context);
    }

    public static void initialize(Activity activity, AdInitCallback callback) {
        AppContext.getInstance().activity = activity;
        AdLoader.load(activity, callback);
    }

}
