/*
 * Checks AdBootstrap.initialize under Robolectric: it must record the activity in AppContext and
 * call the ready callback with that same activity at once. It must also start interstitial loads
 * whose results arrive only when the main looper is idled. The second case leaves the Fb placement
 * ids unset and expects no Fb interstitial at all.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adsdk.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdBootstrapTest {

    private Activity activity;
    private Context readyWith;

    /**
     * AdManager's singleton and the Fb ids are static, so both are cleared before each test to
     * keep one test's manager or ids out of the next.
     */
    @Before
    public void setUp() {
        AdManager.instance = null;
        AdConfig.fbIds = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initializeStoresActivityCallsReadyAndLoadsBothInterstitials() {
        AdConfig.fbIds = new AdConfig.FbIds("banner", "interstitial");

        AdBootstrap.initialize(activity, context -> readyWith = context);

        assertSame(activity, AppContext.getInstance().activity);
        assertSame(activity, readyWith);
        // Load results are posted to the main looper and have not run yet, so nothing can be ready
        // until the idle() below.
        assertFalse(AdManager.getInstance().isInterstitialReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().admobInterstitial.isLoaded());
        assertTrue(AdManager.getInstance().fbInterstitial.isAdLoaded());
        assertTrue(AdManager.getInstance().isInterstitialReady());
    }

    @Test
    public void initializeWithoutFbIdsLoadsOnlyAdmob() {
        AdBootstrap.initialize(activity, context -> readyWith = context);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdManager.getInstance().admobInterstitial.isLoaded());
        assertNull(AdManager.getInstance().fbInterstitial);
    }
}
