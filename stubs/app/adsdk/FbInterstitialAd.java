/*
 * Stand-in for the Fb ad network SDK's interstitial, which these machines cannot have. A load
 * fills when the placement id is not empty and the size is above 0, with the result posted to the
 * main looper. show() puts up a plain green full-screen dialog for the ad; a tap or back closes it.
 */
package app.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FbInterstitialAd implements FbAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private FbInterstitialListener listener;
    private boolean loaded;

    public FbInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(FbInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        FbAdError error = FbAdError.check(placementId, width, height);
        handler.post(() -> {
            loaded = error == null;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setBackgroundColor(0xFF42B72A);
        ad.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(closed -> listener.onDismissed(this));
        dialog.show();
        listener.onDisplayed(this);
    }
}
