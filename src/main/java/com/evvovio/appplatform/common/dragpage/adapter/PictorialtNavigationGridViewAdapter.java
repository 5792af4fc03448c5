/*
 * Navigation adapter that differs from PictorialtNavigationAdapter only by using the gridview item
 * layout, which must hold the same three view ids.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;

import com.sookcs.zgstny.R;

import java.util.List;
import java.util.Map;

/**
 * 导航宫格：图片在上，名称在下
 */
public class PictorialtNavigationGridViewAdapter<T> extends PictorialtNavigationAdapter<T> {

	public PictorialtNavigationGridViewAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		super(objs, context, layoutMap, styleMap, R.layout.pictorialt_navigation_item_gridview);
	}
}
