/*
 * Adapts a ready list of MyGridView pages to a ViewPager. A page is added to the pager when it
 * comes into range and removed when it leaves, but the grid objects are kept in the list and added
 * again, so they are never rebuilt.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evvovio.appplatform.common.view.MyGridView;

import java.util.ArrayList;

/**
 * A pager whose pages are the given grids, one a page.
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private ArrayList<MyGridView> gridViews;

	public MyViewPagerAdapter(Context context, ArrayList<MyGridView> gridViews) {
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The grid is both the page view and the page key, which is why isViewFromObject compares
		// by identity.
		container.addView(gridViews.get(position));
		return gridViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the grid; it stays in gridViews to be added back later.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
