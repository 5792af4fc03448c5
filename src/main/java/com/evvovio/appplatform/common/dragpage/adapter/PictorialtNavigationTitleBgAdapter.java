/*
 * Specializes the navigation adapter only by supplying a fixed item layout; list, context and both
 * maps pass straight to the parent unchanged.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;

import com.sookcs.zgstny.R;

import java.util.List;
import java.util.Map;

/**
 * 导航标题背景：名称压在图片上
 */
public class PictorialtNavigationTitleBgAdapter<T> extends PictorialtNavigationAdapter<T> {

	public PictorialtNavigationTitleBgAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		// The parent receives this layout resource as its fifth argument, so every item uses the
		// title-over-background layout.
		super(objs, context, layoutMap, styleMap, R.layout.pictorialt_navigation_item_titlebg);
	}
}
