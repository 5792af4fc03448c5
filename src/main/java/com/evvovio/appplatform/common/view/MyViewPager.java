/*
 * A ViewPager subclass that adds no behaviour and passes the context and XML attributes to its
 * superclass.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that the modules' layouts name.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
