/*
 * Stand-in for the Fb ad network SDK's ad listener, which these machines cannot have.
 */
package app.adsdk;

public interface FbAdListener {

    void onAdLoaded(FbAd ad);

    void onError(FbAd ad, FbAdError adError);

    void onAdClicked(FbAd ad);

    void onLoggingImpression(FbAd ad, String id, double revenue);
}
