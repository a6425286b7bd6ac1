// Stand-in for the support library's ViewPager: shows its adapter's pages one at a time, full size (the others
// laid out beside it and hidden); a horizontal swipe or setCurrentItem changes the page, reported to its az.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
	private PagerAdapter adapter;
	private Object[] pages = new Object[0];
	private int current;
	private az listener;
	private float downX;
	private int dragOffset;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		adapter.startUpdate(this);
		pages = new Object[adapter.getCount()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = adapter.instantiateItem(this, i);
		}
		adapter.finishUpdate(this);
		current = 0;
		showPages();
	}

	public void setCurrentItem(int item) {
		item = Math.max(0, Math.min(item, pages.length - 1));
		boolean changed = item != current;
		current = item;
		dragOffset = 0;
		showPages();
		if (listener != null) {
			listener.a(current, 0f, 0);
			if (changed) {
				listener.a(current);
			}
		}
	}

	public void setOnPageChangeListener(az listener) {
		this.listener = listener;
	}

	private int pageOf(View child) {
		for (int i = 0; i < pages.length; i++) {
			if (adapter.isViewFromObject(child, pages[i])) {
				return i;
			}
		}
		return -1;
	}

	private void showPages() {
		for (int i = 0; i < getChildCount(); i++) {
			int page = pageOf(getChildAt(i));
			getChildAt(i).setVisibility(page == current || dragging && Math.abs(page - current) == 1 ? VISIBLE : INVISIBLE);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int x = (pageOf(getChildAt(i)) - current) * getWidth() + dragOffset;
			getChildAt(i).layout(x, 0, x + getWidth(), getHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
		}
		return e.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				showPages();
				if (listener != null) {
					listener.b(1);
				}
			}
			if (dragging) {
				dragOffset = (int) (e.getX() - downX);
				requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				setCurrentItem(dragOffset < -getWidth() / 4 ? current + 1 : dragOffset > getWidth() / 4 ? current - 1 : current);
				if (listener != null) {
					listener.b(0);
				}
			}
			break;
		}
		return true;
	}
}
