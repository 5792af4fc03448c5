/*
 * Draws page dots for a ViewPager given through setViewPager, reading the page count from its
 * adapter at every draw. It registers no listener on the pager, so the selected dot moves only
 * when the owner calls setCurrentItem. Both setters invalidate, so the next draw shows the change.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot a page of its ViewPager, centred in a row, the current page's dot in the
 * selected colour.
 */
public class CirclePageIndicator extends View {

	private static final int NORMAL_COLOR = Color.LTGRAY;
	private static final int SELECTED_COLOR = Color.DKGRAY;

	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentItem;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp in pixels; at density 2 the radius is 6 px.
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		invalidate();
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Just tall enough for one dot plus the vertical padding; the width follows the parent's
		// measure spec.
		int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a pager with an adapter is set; a count of 0 also draws nothing.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dots are four radii apart, centre to centre.
		float step = radius * 4;
		// Centres the row: with 3 dots, width 300 and radius 6, step is 24 and the first centre is
		// 126, so the dots sit at 126, 150 and 174.
		float x = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A currentItem outside 0 to count-1 leaves every dot in the normal colour.
			paint.setColor(i == currentItem ? SELECTED_COLOR : NORMAL_COLOR);
			canvas.drawCircle(x + step * i, y, radius, paint);
		}
	}
}
