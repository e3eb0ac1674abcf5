/*
 * Stand-in for the Fb ad network SDK's banner view, which these machines cannot have. A load fills
 * when the placement id is not empty and the size is above 0, with the result posted to the main
 * looper; destroy() drops a result still pending. The loaded banner is a plain green bar as high as
 * it was given.
 */
package app.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FbAdView extends View implements FbAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final int height;
    private FbAdListener listener;
    private Runnable pending;

    public FbAdView(Context context, String placementId, FbAdSize adSize, int width, int height) {
        super(context);
        this.placementId = placementId;
        this.height = height;
        setBackgroundColor(0xFF42B72A);
    }

    public void setAdListener(FbAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        FbAdError error = FbAdError.check(placementId, width, height);
        Runnable result = () -> {
            if (error == null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        };
        pending = result;
        handler.post(() -> {
            if (pending == result) {
                pending = null;
                result.run();
            }
        });
    }

    public void destroy() {
        pending = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
