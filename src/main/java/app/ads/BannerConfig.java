package app.ads;

import android.util.DisplayMetrics;

/**
 * The size given to Fb loads: the display's width and a standard banner's 50 dp, in pixels.
 */
public class BannerConfig {

    private int width;
    private int height;

    public void setup() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        AppContext.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = Math.round(50 * displayMetrics.density);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
