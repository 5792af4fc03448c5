/*
 * Navigation adapter that differs from PictorialtNavigationAdapter only by using the big-title
 * item layout, which must hold the same three view ids.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;

import com.sookcs.zgstny.R;

import java.util.List;
import java.util.Map;

/**
 * 导航大标题：名称在上，大图在下
 */
public class PictorialtNavigationBigTitlAdapter<T> extends PictorialtNavigationAdapter<T> {

	public PictorialtNavigationBigTitlAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		super(objs, context, layoutMap, styleMap, R.layout.pictorialt_navigation_item_bigtitle);
	}
}
