/*
 * Stand-in for AdMob's AdSize (Google Mobile Ads SDK), which these machines cannot have.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** The width of the screen and 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
