/*
 * Stand-in for the Fb ad network SDK's interstitial listener, which these machines cannot have.
 */
package app.adsdk;

public interface FbInterstitialListener extends FbAdListener {

    void onDisplayed(FbAd ad);

    void onDismissed(FbAd ad);
}
