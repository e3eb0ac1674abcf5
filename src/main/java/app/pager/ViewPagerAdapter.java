/*
 * Base for a pager adapter: subclasses supply the page count and create, match and destroy page
 * objects. Change notices go first to one directly set observer, then to every observer registered
 * on the shared observable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter base for a pager. Each deprecated View form is called from its ViewGroup
 * counterpart, so a subclass that overrides either form still gets the call.
 */
public abstract class ViewPagerAdapter {
	public final DataSetObservable observable = new DataSetObservable();
	/**
	 * Kept apart from observable: setObserver replaces it, and registerObserver and
	 * unregisterObserver never touch it.
	 */
	public DataSetObserver observer;
	
	
/**
 * Forwards to the deprecated View form.
 */
public void beginUpdate(ViewGroup container) { startUpdate(container); }
@Deprecated public void startUpdate(View container) {}
public abstract boolean isViewFromObject(View view, Object object);
public abstract int getCount();
public abstract Object instantiateItem(ViewGroup container, int position);

public abstract void destroyItem(ViewGroup container, int position, Object object);

/**
 * Each page defaults to a width fraction of 1.0, one full page.
 */
public float getPageWidth(int position) { return 1.f; }
public CharSequence getPageTitle(int position) { return null; }
public void finishUpdate(ViewGroup container) { finishUpdateView(container); }
@Deprecated public void finishUpdateView(View container) {}
/**
 * The directly set observer is called under the adapter's lock, then the registered observers are
 * notified outside it.
 */
public void notifyDataSetChanged() { synchronized (this) { if (observer != null) observer.onChanged(); } observable.notifyChanged(); }
public void setObserver(DataSetObserver observer) { synchronized (this) { this.observer = observer; } }
public void unregisterObserver(DataSetObserver observer) { observable.unregisterObserver(observer); }
public void registerObserver(DataSetObserver observer) { observable.registerObserver(observer); }
public Parcelable saveState() { return null; }
public void restoreState(Parcelable state, ClassLoader loader) {}
/**
 * Every object gets -1 unless a subclass overrides this.
 */
public int getItemPosition(Object object) { return -1; }



	public void setPrimaryItem(ViewGroup container, int position, Object object) { setPrimaryView(container, position, object); }

	
	@Deprecated public void setPrimaryView(View container, int position, Object object) {}
}
