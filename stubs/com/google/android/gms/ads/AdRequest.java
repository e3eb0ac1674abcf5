/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads SDK), which these machines cannot have. A
 * request carries nothing: whether a load fills depends on the unit id alone.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
