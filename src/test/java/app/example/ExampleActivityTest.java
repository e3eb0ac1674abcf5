/*
 * Runs ExampleActivity through its full setup and checks that the AdMob banner and first page
 * appear. Back must show an interstitial without finishing the activity, and closing the ad must
 * finish it.
 */
package app.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;
import app.adsdk.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Before
    public void resetStatics() {
        // ExampleActivity sets the Fb ids and the manager, both static, so they are cleared so
        // each run starts fresh.
        AdManager.instance = null;
        AdConfig.fbIds = null;
    }

    @Test
    public void showsBannerAndPageThenInterstitialOnBackAndFinishesWhenClosed() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Delivers the banner's posted load result so it can attach.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.bannerLayout.getChildCount());
        assertSame(AdManager.getInstance().admobBanner, activity.bannerLayout.getChildAt(0));
        assertEquals("Welcome", ((TextView) activity.pageContainer.getChildAt(0)).getText().toString());

        activity.onBackPressed();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(activity.isFinishing());

        // Dismissing and idling runs the close path, which calls finish.
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
