/*
 * Checks two ViewPagerAdapter behaviours. notifyDataSetChanged must reach the observer given by
 * setObserver and the registered observers that were not unregistered. The ViewGroup update
 * methods must forward to the older View forms with the same arguments. Both record into calls,
 * whose order the assertions compare.
 */
package app.pager;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    /**
     * Shared by the adapter overrides and the observers, so one list captures the order across
     * both.
     */
    private final List<String> calls = new ArrayList<>();

    /** Overrides only the deprecated View forms, as an older subclass would. */
    private final ViewPagerAdapter adapter = new ViewPagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void startUpdate(View container) {
            calls.add("startUpdate");
        }

        @Override
        public void setPrimaryView(View container, int position, Object object) {
            calls.add("setPrimaryView " + position + " " + object);
        }

        @Override
        public void finishUpdateView(View container) {
            calls.add("finishUpdateView");
        }
    };

    /**
     * Each observer logs only its name, so the calls list shows who was notified and in what
     * order.
     */
    private DataSetObserver recording(String name) {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                calls.add(name);
            }
        };
    }

    @Test
    public void notifyDataSetChangedReachesSetAndRegisteredObserversOnly() {
        // The set observer is expected to hear first and then the registered one; the observer
        // that was registered and then removed must hear nothing.
        adapter.setObserver(recording("set"));
        adapter.registerObserver(recording("registered"));
        DataSetObserver unregistered = recording("unregistered");
        adapter.registerObserver(unregistered);
        adapter.unregisterObserver(unregistered);

        adapter.notifyDataSetChanged();

        assertEquals(List.of("set", "registered"), calls);
    }

    @Test
    public void viewGroupFormsReachDeprecatedViewForms() {
        ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());

        adapter.beginUpdate(container);
        // Position 2 is past getCount's 1; it is expected to pass through unchanged, along with
        // the object.
        adapter.setPrimaryItem(container, 2, "page");
        adapter.finishUpdate(container);

        assertEquals(List.of("startUpdate", "setPrimaryView 2 page", "finishUpdateView"), calls);
    }
}
