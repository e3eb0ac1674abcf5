/*
 * Stand-in for the Fb ad network SDK's configuration, which these machines cannot have: the app's
 * Fb placement ids, and the settings kept in its SharedPreferences file "AdConfig".
 */
package app.adsdk;

import android.content.Context;

public class AdConfig {

    /** Null until the app sets its placement ids; no Fb ad loads without them. */
    public static FbIds fbIds;

    public record FbIds(String bannerId, String interstitialId) {
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
