/*
 * Builds a sample screen in code, with a page area above a banner strip, and fills the page area
 * through ViewPagerAdapter's update calls. It then starts the ads and forwards its pause, resume
 * and destroy lifecycle steps to AdManager. The banner is requested only from the ready callback,
 * and back shows an interstitial whose close finishes the activity.
 */
package app.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdBootstrap;
import app.ads.AdManager;
import app.adsdk.AdConfig;
import app.pager.ViewPagerAdapter;

/**
 * How an app uses the library: a page on top, a banner below it, and an interstitial when the
 * user goes back.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private so ExampleActivityTest can inspect the page and the attached banner.
     */
    FrameLayout pageContainer;
    RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before AdBootstrap.initialize; with fbIds null no Fb interstitial is created.
        AdConfig.fbIds = new AdConfig.FbIds("example-banner", "example-interstitial");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pageContainer = new FrameLayout(this);
        // Height 0 with weight 1 makes the page area take whatever height the banner strip leaves.
        root.addView(pageContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bannerLayout = new RelativeLayout(this);
        root.addView(bannerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        PagesAdapter adapter = new PagesAdapter("Welcome", "Second page");
        // One update pass by hand (begin, create page 0, mark it primary, finish) puts the Welcome
        // TextView into the container.
        adapter.beginUpdate(pageContainer);
        Object page = adapter.instantiateItem(pageContainer, 0);
        adapter.setPrimaryItem(pageContainer, 0, page);
        adapter.finishUpdate(pageContainer);

        AdBootstrap.initialize(this, context -> AdManager.getInstance().showBanner(bannerLayout));
    }

    @Override
    protected void onPause() {
        AdManager.getInstance().pauseBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().resumeBanner();
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish is the close callback, so the activity stays until the ad is dismissed, or ends
        // at once when no interstitial is loaded.
        AdManager.getInstance().showInterstitial(this::finish);
    }

    /** Each page is a TextView with its title. */
    static class PagesAdapter extends ViewPagerAdapter {

        private final String[] titles;

        PagesAdapter(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside the titles array throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The TextView itself is the page object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to View.
            TextView page = new TextView(container.getContext());
            page.setText(getPageTitle(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
