package app.ads;

/**
 * AdMob unit ids. They start as AdMob's sample (test) units; an app assigns its own before
 * AdBootstrap.initialize.
 */
public class AdUnitIds {

    public static String bannerUnitId = "ca-app-pub-3940256099942544/6300978111";

    public static String interstitialUnitId = "ca-app-pub-3940256099942544/1033173712";
}
