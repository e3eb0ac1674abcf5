/*
 * Stand-in for AdMob's AdView (Google Mobile Ads SDK), which these machines cannot have. A load
 * fills when the unit id is not empty, and the loaded banner is a plain blue bar as high as its
 * AdSize. The result is posted to the main looper; pause() holds it back until resume(), and
 * destroy() drops it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private Runnable pending;
    private boolean paused;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1A73E8);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = adUnitId != null && !adUnitId.isEmpty();
        pending = () -> {
            if (filled) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1); // invalid request
            }
        };
        handler.post(this::deliver);
    }

    private void deliver() {
        if (paused || pending == null) {
            return;
        }
        Runnable result = pending;
        pending = null;
        result.run();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        handler.post(this::deliver);
    }

    public void destroy() {
        pending = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = adSize == null ? 0 : Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
