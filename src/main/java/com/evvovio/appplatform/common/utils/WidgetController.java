/*
 * Sets a view's absolute position and size through AbsoluteLayout params.
 */
package com.evvovio.appplatform.common.utils;

import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Places views in an AbsoluteLayout.
 */
public class WidgetController {

	/**
	 * Sizes the view and places it at left, top of its AbsoluteLayout parent.
	 */
	public static void setLayoutHW(View view, int left, int top, int width, int height) {
		// AbsoluteLayout.LayoutParams takes width and height before x and y, so the arguments are
		// passed in a different order from this method's.
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
}
