// Stand-in for the support library's ViewPager.OnPageChangeListener, under the obfuscated name the app uses:
// a(int, float, int) page scrolled, a(int) page selected, b(int) scroll state changed.
package android.support.v4.view;

public interface az {
	void a(int position, float positionOffset, int positionOffsetPixels);

	void a(int position);

	void b(int state);
}
