/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's key object is the view itself,
 * so isViewFromObject compares identity. A null list gives zero pages, and no state is saved or
 * restored.
 */
package com.syvovio.laorenji.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> pages;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages != null ? pages.size() : 0;
	}
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(this.pages.get(position), 0);
		// The view is inserted at index 0 of the pager and returned as its own key.
		return pages.get(position);
	}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
	@Override
	public void startUpdate(View container) {}
	/**
	 * Removal looks the view up by position, so the list should stay unchanged while pages are
	 * shown.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void finishUpdate(View container) {}

}
