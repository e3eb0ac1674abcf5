/*
 * Shows AdMob and Fb banner and interstitial ads through one shared AdManager reached by
 * getInstance. Every ad view is built on the activity held by AppContext, so
 * AdBootstrap.initialize must have stored it first. A stored string preference "fristP" (default
 * "admob") picks which network is tried first; a failed banner load tries the other network, and
 * showInterstitial falls back to whichever interstitial is loaded. Each interstitial close or
 * error calls loadInterstitial so a new ad is requested, then notifies the static closeListener.
 * Banner views are added to bannerContainer, which showBanner sets.
 */
package app.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.adsdk.AdConfig;
import app.adsdk.FbAd;
import app.adsdk.FbAdError;
import app.adsdk.FbAdListener;
import app.adsdk.FbAdSize;
import app.adsdk.FbAdView;
import app.adsdk.FbInterstitialAd;
import app.adsdk.FbInterstitialListener;

public class AdManager {



    /**
     * Shared instance that getInstance creates on first use and returns afterwards.
     */
    public static AdManager instance;

    /**
     * Replaced by a new object on each loadAdmobInterstitial call; showInterstitial reads it
     * through getAdmobInterstitial.
     */
    public InterstitialAd admobInterstitial;
    /**
     * Assigned by loadFbInterstitial only when AdConfig.fbIds is non-null; otherwise it keeps its
     * previous value, which may be null.
     */
    public FbInterstitialAd fbInterstitial;

    /**
     * Current AdMob banner, rebuilt by each loadAdmobBanner; destroy, pauseBanner and resumeBanner
     * act on it when it is set.
     */
    public AdView admobBanner;
    /**
     * Current Fb banner, rebuilt by loadFbBanner or loadFbBannerWithFallback when AdConfig.fbIds
     * is non-null.
     */
    public FbAdView fbBanner;

    /**
     * Static, so every instance shares one listener; showInterstitial overwrites it on each call,
     * and the interstitial close, dismiss and error handlers call it, as does the path where no ad
     * is shown.
     */
    public static AdCloseListener closeListener;

    public static AdCloseListener getCloseListener() {
        return closeListener;
    }

    /**
     * Receives the gravity chosen by setBannerPosition and is made visible with each banner; it is
     * created lazily there on the AppContext activity.
     */
    public RelativeLayout bannerLayout;

    /**
     * Layout passed to showBanner; banner views are added to it and removed from it when replaced.
     */
    public RelativeLayout bannerContainer;

    /**
     * Set true by the AdMob interstitial's onAdLoaded and false on close or load failure;
     * isInterstitialReady asks the ad object itself instead.
     */
    public boolean admobInterstitialLoaded = false;
    /**
     * Set true by the Fb interstitial's onAdLoaded and false on error or dismissal.
     */
    public boolean fbInterstitialLoaded = false;

    /**
     * Cleared when the Fb interstitial loads, and written by setFbBannerFailed.
     */
    public boolean fbBannerFailed = false;



    /**
     * The null check and the assignment both run under the class lock, so two threads calling at
     * once receive the same object.
     */
    public static AdManager getInstance() {
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }

            return instance;
        }
    }

    /**
     * Starts loading both interstitials; AppContext's activity must already be set, since each ad
     * is built on it.
     */
    public void init() {
        Log.w("msg", "Admanager int");
        loadInterstitial();

    }

    /**
     * Releases whichever banner views exist; the interstitials are not touched.
     */
    public void destroy() {

        if (admobBanner != null) {

            admobBanner.destroy();

        }

        if (fbBanner != null) {

            fbBanner.destroy();

        }
    }

    /**
     * Acts on the AdMob banner alone; nothing here pauses the Fb banner.
     */
    public void pauseBanner() {

        if (admobBanner != null) {

            admobBanner.pause();

        }

    }

    public void resumeBanner() {

        if (admobBanner != null) {

            admobBanner.resume();

        }

    }

    /**
     * On the first call bannerLayout is created; on later calls it is detached from its current
     * parent before the new gravity is applied.
     */
    public void setBannerPosition(int viewGravity) {
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(AppContext.getInstance().activity);
        } else {

            // The parent is cast to FrameLayout, so bannerLayout must have been placed in a
            // FrameLayout or in nothing, or the cast throws.
            FrameLayout parent = (FrameLayout) bannerLayout.getParent();
            if (parent != null) {
                parent.removeView(bannerLayout);
            }

        }


        int gravity = Gravity.NO_GRAVITY;


        // Codes 0 to 6 cover the top row, the center, and the bottom row. Any other code leaves
        // gravity at Gravity.NO_GRAVITY.
        switch (viewGravity) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.CENTER;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case 6:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;

        }

        // Example: code 5, which addBannerView passes, gives BOTTOM | CENTER, placing content at
        // the bottom middle of bannerLayout.
        bannerLayout.setGravity(gravity);

    }

    /**
     * True when either network has an ad loaded, read from the ad objects rather than the loaded
     * flags; a null ad counts as not ready.
     */
    public boolean isInterstitialReady() {

        return (admobInterstitial != null && admobInterstitial.isLoaded()) || (fbInterstitial != null && fbInterstitial.isAdLoaded());
    }

    /**
     * Each call drops the previous interstitial object and starts a fresh request on a new one.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(AppContext.getInstance().activity);
        admobInterstitial.setAdUnitId(AdUnitIds.interstitialUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        // Background listener that keeps admobInterstitialLoaded in step with load results;
        // showInterstitial swaps in its own listener just before showing.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // Closing requests the next ad at once, so one can be ready for the next
                // showInterstitial.
                loadInterstitial();
                Log.w("msg", "admob mInterstitialAd onAdClosed");
                admobInterstitialLoaded = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                admobInterstitialLoaded = false;
                Log.w("msg", "admob mInterstitialAd onAdFailedToLoad");

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                admobInterstitialLoaded = true;

                Log.w("msg", "admob mInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    /**
     * Builds and loads the Fb interstitial sized from BannerConfig; each step checks
     * AdConfig.fbIds, so with no ids nothing is created, listened to or loaded.
     */
    public void loadFbInterstitial() {
        Log.w("msg", "AdManager loadFbInt ");
        BannerConfig config = new BannerConfig();
        config.setup();
        if (AdConfig.fbIds != null)
            fbInterstitial = new FbInterstitialAd(AppContext.getInstance().activity, AdConfig.fbIds.interstitialId() + "");

        if (AdConfig.fbIds != null)
            fbInterstitial.setAdListener(new FbInterstitialListener() {
                @Override
                public void onAdLoaded(FbAd ad) {
                    Log.d("msg", "FB Interstitial ad is loaded and ready to be displayed!");

                    fbInterstitialLoaded = true;
                    fbBannerFailed = false;
                }

                @Override
                public void onAdClicked(FbAd ad) {
                    Log.d("msg", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(FbAd ad, String id, double revenue) {
                    Log.d("msg", "FB Interstitial ad impression logged!");
                }

                @Override
                public void onError(FbAd ad, FbAdError adError) {

                    Log.e("msg", "FB Interstitial ad failed to load: " + adError.getErrorMessage());

                    fbInterstitialLoaded = false;

                }

                @Override
                public void onDismissed(FbAd ad) {
                    Log.e("msg", "FB Interstitial ad dismissed.");
                    // Dismissal starts a reload of both networks before the loaded flag is
                    // cleared.
                    loadInterstitial();
                    fbInterstitialLoaded = false;
                }

                @Override
                public void onDisplayed(FbAd ad) {
                    Log.e("msg", "FB Interstitial ad displayed.");

                }
            });


        if (AdConfig.fbIds != null)
            fbInterstitial.loadAd(config.getWidth(), config.getHeight());


    }

    /**
     * Requests each network's interstitial when it is missing or not yet loaded, and keeps one
     * that is already loaded. Example: AdMob loaded and Fb null starts one Fb request only. A
     * request still in flight counts as not loaded, so a repeat call starts that network over.
     */
    public void loadInterstitial() {
        Log.w("msg", "loadInterstitial");
        if (admobInterstitial == null) {
            Log.w("msg", "admob mInterstitialAd null");
            loadAdmobInterstitial();
        } else if (admobInterstitial != null && !admobInterstitial.isLoaded()) {
            Log.w("msg", "admob mInterstitialAd !isLoaded");
            loadAdmobInterstitial();
        }

        if (fbInterstitial == null) {
            Log.w("msg", "fb fbinterstitialAd null");

            loadFbInterstitial();

        } else if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            Log.w("msg", "fb fbinterstitialAd !isAdLoaded");

            loadFbInterstitial();

        }
    }

    /**
     * Remembers the layout, then on the UI thread loads the preferred banner: AdMob when "fristP"
     * is "admob" (also the default), otherwise Fb with AdMob as fallback.
     */
    public void showBanner(final RelativeLayout layout) {
        bannerContainer = layout;
        Log.w("msg", "loadBanner " + AdConfig.getString(AppContext.getInstance().activity, "fristP", "admob"));

        AppContext.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // matches takes a regular expression, but "admob" has no special characters, so
                // this is an exact whole-string comparison.
                if (AdConfig.getString(AppContext.getInstance().activity, "fristP", "admob").matches("admob")) {
                    showAdmobBanner(AdManager.this);

                } else {
                    showFbBannerWithFallback(AdManager.this);
                }

            }
        });

    }


    /**
     * Stores the listener, then on the UI thread shows one loaded interstitial, preferring the
     * network named by "fristP" and falling back to the other. The listener is called when the
     * shown ad closes or fails, or straight away when no ad could be shown; a reload is started in
     * each case.
     */
    public void showInterstitial(AdCloseListener listener) {

        closeListener = listener;

        Log.w("msg", "showInterstitial");
        AppContext.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("msg", "showInterstitial  2 ");
                if (isInterstitialReady()) {
                    if (AdConfig.getString(AppContext.getInstance().activity, "fristP", "admob").matches("admob")) {
                        // The readiness check above covers either network, so each branch checks
                        // its own ad again before using it.
                        if (getAdmobInterstitial(AdManager.this) != null && getAdmobInterstitial(AdManager.this).isLoaded()) {
                            // Replaces the listener set in loadAdmobInterstitial with one that
                            // reloads and then notifies closeListener when the ad closes or fails.
                            getAdmobInterstitial(AdManager.this).setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }
                            });

                            getAdmobInterstitial(AdManager.this).show();
                            // Returning skips the reload and notification at the end of run; the
                            // listener attached above does both later.
                            return;

                        } else if (getFbInterstitial(AdManager.this) != null && getFbInterstitial(AdManager.this).isAdLoaded()) {

                            // Same hand-off for the Fb ad: dismissal or error reloads and then
                            // notifies closeListener.
                            getFbInterstitial(AdManager.this).setAdListener(new FbInterstitialListener() {
                                @Override
                                public void onAdLoaded(FbAd ad) {

                                }

                                @Override
                                public void onAdClicked(FbAd ad) {

                                }

                                @Override
                                public void onLoggingImpression(FbAd ad, String id, double revenue) {

                                }

                                @Override
                                public void onError(FbAd ad, FbAdError adError) {
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onDismissed(FbAd ad) {
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onDisplayed(FbAd ad) {
                                }
                            });

                            getFbInterstitial(AdManager.this).show();
                            return;

                        }
                    } else {
                        // Fb goes first when "fristP" holds any value other than "admob", with the
                        // same per-ad checks as the AdMob-first branch.
                        if (getFbInterstitial(AdManager.this) != null && getFbInterstitial(AdManager.this).isAdLoaded()) {

                            getFbInterstitial(AdManager.this).setAdListener(new FbInterstitialListener() {
                                @Override
                                public void onAdLoaded(FbAd ad) {

                                }

                                @Override
                                public void onLoggingImpression(FbAd ad, String id, double revenue) {

                                }

                                @Override
                                public void onError(FbAd ad, FbAdError adError) {
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onDismissed(FbAd ad) {
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onDisplayed(FbAd ad) {
                                }

                                @Override
                                public void onAdClicked(FbAd ad) {

                                }
                            });
                            getFbInterstitial(AdManager.this).show();
                            return;

                        } else if (getAdmobInterstitial(AdManager.this) != null && getAdmobInterstitial(AdManager.this).isLoaded()) {
                            getAdmobInterstitial(AdManager.this).setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    loadInterstitial();
                                    getCloseListener().onClosed();
                                }
                            });
                            getAdmobInterstitial(AdManager.this).show();
                            return;

                        }

                    }
                } else {
                    Log.w("msg", "Ad is not ready try to reload");
                }

                // Reached when nothing was ready, or when neither per-network check passed; the
                // caller is notified at once instead of waiting for an ad event.
                loadInterstitial();
                getCloseListener().onClosed();
            }
        });

    }

    /**
     * Places the chosen banner: setBannerPosition(5) creates or detaches bannerLayout and sets
     * bottom-centre gravity, then the banner is attached to bannerContainer if it has no parent
     * yet, shown and raised above its siblings.
     */
    public final void addBannerView(boolean admob) {
        Log.w("msg", "addAdView " + admob);

        setBannerPosition(5);
        if (admob) {


            // The banner is added to bannerContainer, not to bannerLayout, once: a refresh loads
            // into the view that is already attached. It fills the width and wraps its height.
            if (admobBanner.getParent() == null) {
                bannerContainer.addView(admobBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            bannerLayout.setVisibility(View.VISIBLE);
            admobBanner.setVisibility(View.VISIBLE);
            admobBanner.bringToFront();

        } else {

            // Same steps for the Fb banner.
            if (fbBanner.getParent() == null) {
                bannerContainer.addView(fbBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            bannerLayout.setVisibility(View.VISIBLE);
            fbBanner.setVisibility(View.VISIBLE);
            fbBanner.bringToFront();


        }
    }

    /**
     * Builds a new AdView on every call; the previous one is destroyed and taken out of
     * bannerContainer first. SMART_BANNER sizes the ad to the screen width.
     */
    public final void loadAdmobBanner() {

        if (admobBanner != null) {
            admobBanner.destroy();
            bannerContainer.removeView(admobBanner);
        }
        admobBanner = new AdView(AppContext.getInstance().activity);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        admobBanner.setAdUnitId(AdUnitIds.bannerUnitId);

        Log.w("msg", "" + AdUnitIds.bannerUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);

        // On failure the Fb banner is tried, with no further fallback; on success the view is
        // attached through attachBannerView.
        admobBanner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.w("msg", "banner onAdFailedToLoad");

                showFbBanner(AdManager.this);
                admobBannerFlag(true);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobBannerFlag(false);
                Log.w("msg", "banner onAdLoaded");
                attachBannerView(AdManager.this, true);
            }
        });

    }

    // Returns its argument unchanged; no state is kept.
    public static boolean admobBannerFlag(boolean flag) {

        return flag;

    }

    /**
     * Replaces the Fb banner without fallback: an error loads nothing else. With AdConfig.fbIds
     * null every step is skipped and any old banner stays in place.
     */
    public final void loadFbBanner() {

        Log.e("msg", "loadFbBanner  ");
        BannerConfig config = new BannerConfig();
        config.setup();
        if (AdConfig.fbIds != null && fbBanner != null) {
            fbBanner.destroy();
            bannerContainer.removeView(fbBanner);
        }
        if (AdConfig.fbIds != null) {

            // The BannerConfig width and height are passed both when building the view and again
            // when loading it.
            fbBanner = new FbAdView(AppContext.getInstance().activity, AdConfig.fbIds.bannerId(), FbAdSize.BANNER, config.getWidth(), config.getHeight());

        }
        if (AdConfig.fbIds != null) {

            fbBanner.loadAd(config.getWidth(), config.getHeight());

        }
        if (AdConfig.fbIds != null) {
            fbBanner.setAdListener(new FbAdListener() {
                @Override
                public void onAdLoaded(FbAd ad) {
                    Log.w("msg", "banner onAdLoaded");
                    attachBannerView(AdManager.this, false);
                    fbBannerFlag(false);

                }

                @Override
                public void onLoggingImpression(FbAd ad, String id, double revenue) {
                    Log.e("msg", "loadFbBanner onLoggingImpression id  " + id);
                }

                @Override
                public void onError(FbAd ad, FbAdError adError) {
                    Log.w("msg", "banner onError " + adError.getErrorMessage());
                    fbBannerFlag(true);
                }

                @Override
                public void onAdClicked(FbAd ad) {

                }
            });
        }
    }

    // Returns its argument unchanged; no state is kept.
    public static boolean fbBannerFlag(boolean flag) {

        return flag;

    }

    /**
     * Same as loadFbBanner except that an error loads the AdMob banner; if that also fails, its
     * listener calls loadFbBanner, whose errors end the chain.
     */
    public final void loadFbBannerWithFallback() {

        Log.e("msg", "loadFbBanner  ");
        BannerConfig config = new BannerConfig();
        config.setup();
        if (AdConfig.fbIds != null && fbBanner != null) {
            fbBanner.destroy();
            bannerContainer.removeView(fbBanner);
        }
        if (AdConfig.fbIds != null) {

            fbBanner = new FbAdView(AppContext.getInstance().activity, AdConfig.fbIds.bannerId(), FbAdSize.BANNER, config.getWidth(), config.getHeight());

        }
        if (AdConfig.fbIds != null) {

            fbBanner.loadAd(config.getWidth(), config.getHeight());

        }
        if (AdConfig.fbIds != null) {
            fbBanner.setAdListener(new FbAdListener() {
                @Override
                public void onAdLoaded(FbAd ad) {
                    Log.w("msg", "banner onAdLoaded");
                    attachBannerView(AdManager.this, false);
                    fbBannerFlag(false);

                }

                @Override
                public void onLoggingImpression(FbAd ad, String id, double revenue) {
                    Log.e("msg", "loadFbBanner onLoggingImpression id  " + id);
                }

                @Override
                public void onError(FbAd ad, FbAdError adError) {
                    Log.w("msg", "banner onError " + adError.getErrorMessage());
                    fbBannerFlag(true);
                    showAdmobBanner(AdManager.this);

                }

                @Override
                public void onAdClicked(FbAd ad) {

                }
            });
        }
    }

    /**
     * Callback for the end of an interstitial flow; showInterstitial decides when it fires.
     */
    public interface AdCloseListener {
        void onClosed();
    }

    /**
     * Each setter writes the field on the given instance and returns the value written, so
     * setFbBannerFailed(m, true) returns true.
     */
    public static boolean setFbBannerFailed(AdManager manager, boolean value) {
        manager.fbBannerFailed = value;
        return value;
    }

    public static boolean setFbInterstitialLoaded(AdManager manager, boolean value) {
        manager.fbInterstitialLoaded = value;
        return value;
    }

    public static boolean setAdmobInterstitialLoaded(AdManager manager, boolean value) {
        manager.admobInterstitialLoaded = value;
        return value;
    }

    /**
     * Static wrappers that forward to the instance load methods; the anonymous listeners call them
     * with AdManager.this.
     */
    public static void showAdmobBanner(AdManager manager) {
        manager.loadAdmobBanner();
    }

    public static void showFbBanner(AdManager manager) {
        manager.loadFbBanner();
    }

    public static void showFbBannerWithFallback(AdManager manager) {
        manager.loadFbBannerWithFallback();
    }

    /**
     * Reads the field at call time, so it returns whatever object the latest load created.
     */
    public static InterstitialAd getAdmobInterstitial(AdManager manager) {
        return manager.admobInterstitial;
    }

    public static FbInterstitialAd getFbInterstitial(AdManager manager) {
        return manager.fbInterstitial;
    }

    /**
     * admob selects the network exactly as in addBannerView.
     */
    public static void attachBannerView(AdManager manager, boolean admob) {
        manager.addBannerView(admob);
    }
}
