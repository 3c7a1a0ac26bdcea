/*
 * Serves a fixed list of GridView pages to a ViewPager, adding a page's own view to the container
 * when it is needed and removing it when it is dropped.
 */
package com.example.tinywise;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Shows one grid of template thumbnails a page.
 */
public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Held by reference, so the page count follows the list's current size.
	 */
	private List<GridView> pages;

	public ViewPagerAdapter(List<GridView> lists) {
		pages = lists;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
