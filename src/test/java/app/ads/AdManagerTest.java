/*
 * Drives AdManager through AdBootstrap.initialize and checks which network's interstitial or
 * banner it picks, the fallback when one network cannot fill, the reload after an interstitial
 * closes, banner pause, resume and destroy, and how position codes map to gravity. The AdMob ads
 * fill only for a non-empty unit id, and the Fb ones only for a non-empty placement id and a
 * positive size. Each posts its result to the main looper, so tests steer outcomes by blanking ids
 * and call idle() to let results arrive.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.adsdk.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Captured from the defaults when the class loads, so restoreUnitIds can undo tests that blank
     * the public static unit ids; without it a blank id would carry into later tests.
     */
    private static final String BANNER_UNIT_ID = AdUnitIds.bannerUnitId;
    private static final String INTERSTITIAL_UNIT_ID = AdUnitIds.interstitialUnitId;

    private Activity activity;
    private RelativeLayout layout;
    private int closed;

    @Before
    public void setUp() {
        AdManager.instance = null;
        AdConfig.fbIds = new AdConfig.FbIds("banner", "interstitial");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
    }

    @After
    public void restoreUnitIds() {
        AdUnitIds.bannerUnitId = BANNER_UNIT_ID;
        AdUnitIds.interstitialUnitId = INTERSTITIAL_UNIT_ID;
    }

    /**
     * Initializes and idles once, so both interstitial loads have delivered their results before
     * the test acts.
     */
    private AdManager start() {
        AdBootstrap.initialize(activity, context -> { });
        idle();
        return AdManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void putFirstNetwork(String network) {
        // commit() writes synchronously, so the value is stored before start() builds the manager.
        activity.getSharedPreferences("AdConfig", Context.MODE_PRIVATE).edit().putString("fristP", network).commit();
    }

    private View shownBanner(AdManager manager) {
        manager.showBanner(layout);
        idle();
        // Exactly one child is expected: the banner that won, never both networks' views.
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0);
    }

    // Interstitials

    @Test
    public void showInterstitialShowsAdmobFirstAndReloadsAfterClose() {
        AdManager manager = start();
        InterstitialAd shown = manager.admobInterstitial;

        // show clears the AdMob ad's loaded flag while the Fb ad stays loaded, and the close
        // callback must wait until the dialog goes away.
        manager.showInterstitial(() -> closed++);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown.isLoaded());
        assertTrue(manager.fbInterstitial.isAdLoaded());
        assertEquals(0, closed);

        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the dismiss callback and the reload's posted result run; a new
        // InterstitialAd instance is expected, not a reuse of the shown one.
        idle();
        assertEquals(1, closed);
        assertNotSame(shown, manager.admobInterstitial);
        assertTrue(manager.admobInterstitial.isLoaded());
    }

    @Test
    public void showInterstitialShowsFbFirstWhenFristPSaysSoAndReloadsAfterClose() {
        putFirstNetwork("fb");
        AdManager manager = start();

        manager.showInterstitial(() -> closed++);
        assertFalse(manager.fbInterstitial.isAdLoaded());
        assertTrue(manager.admobInterstitial.isLoaded());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, closed);
        assertTrue(manager.fbInterstitial.isAdLoaded());
    }

    @Test
    public void showInterstitialFallsBackToFbWhenAdmobHasNone() {
        // An empty unit id makes the AdMob load report onAdFailedToLoad, leaving Fb as the only
        // filled interstitial.
        AdUnitIds.interstitialUnitId = "";
        AdManager manager = start();

        manager.showInterstitial(() -> closed++);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(manager.fbInterstitial.isAdLoaded());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, closed);
    }

    @Test
    public void showInterstitialWithNothingLoadedClosesAtOnce() {
        AdConfig.fbIds = null;
        AdUnitIds.interstitialUnitId = "";
        AdManager manager = start();

        // With neither network loaded, the callback is expected to run synchronously, before any
        // idle, and no dialog appears.
        manager.showInterstitial(() -> closed++);

        assertEquals(1, closed);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Banners

    @Test
    public void showBannerAttachesAdmobBanner() {
        AdManager manager = start();

        View banner = shownBanner(manager);
        assertSame(manager.admobBanner, banner);
    }

    @Test
    public void reloadedAdmobBannerStaysAttachedOnce() {
        AdManager manager = start();
        View banner = shownBanner(manager);

        // A second onAdLoaded from the same AdView must not add it to the layout again.
        manager.admobBanner.loadAd(new AdRequest.Builder().build());
        idle();

        assertEquals(1, layout.getChildCount());
        assertSame(banner, layout.getChildAt(0));
    }

    @Test
    public void showBannerFallsBackToFbWhenAdmobFails() {
        AdUnitIds.bannerUnitId = "";
        AdManager manager = start();

        View banner = shownBanner(manager);
        assertSame(manager.fbBanner, banner);
    }

    @Test
    public void showBannerTakesFbFirstWhenFristPSaysSo() {
        putFirstNetwork("fb");
        AdManager manager = start();

        View banner = shownBanner(manager);
        assertSame(manager.fbBanner, banner);
        // When Fb fills first, the AdMob banner is expected never to be created.
        assertNull(manager.admobBanner);
    }

    @Test
    public void showBannerFallsBackToAdmobWhenFbFails() {
        putFirstNetwork("fb");
        // An empty banner placement id makes FbAdError.check return an error, so the Fb banner
        // reports onError and AdMob must take over.
        AdConfig.fbIds = new AdConfig.FbIds("", "interstitial");
        AdManager manager = start();

        View banner = shownBanner(manager);
        assertSame(manager.admobBanner, banner);
    }

    @Test
    public void pausedBannerIsAttachedOnlyAfterResume() {
        AdManager manager = start();

        manager.showBanner(layout);
        // pauseBanner runs before the load result is delivered, so that result must be held back,
        // as AdView.pause does, until resumeBanner.
        manager.pauseBanner();
        idle();
        assertEquals(0, layout.getChildCount());

        manager.resumeBanner();
        idle();
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void destroyedBannerIsNeverAttached() {
        AdManager manager = start();

        manager.showBanner(layout);
        // AdView.destroy drops a pending result, so even the later resumeBanner must not put the
        // banner into the layout.
        manager.destroy();
        manager.resumeBanner();
        idle();

        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void setBannerPositionGivesEachCodeItsGravity() {
        AdManager manager = start();
        // Codes 0 to 6 read row by row: top left, center and right; then center; then bottom left,
        // center and right.
        int[] expected = {
                Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER, Gravity.TOP | Gravity.RIGHT,
                Gravity.CENTER,
                Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER, Gravity.BOTTOM | Gravity.RIGHT,
        };
        for (int code = 0; code < expected.length; code++) {
            manager.setBannerPosition(code);
            assertEquals("code " + code, expected[code], manager.bannerLayout.getGravity());
        }

        // An unknown code sets no gravity, which RelativeLayout reads as top start.
        manager.setBannerPosition(7);
        assertEquals(Gravity.START | Gravity.TOP, manager.bannerLayout.getGravity());
    }
}
