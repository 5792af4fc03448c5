/*
 * Navigation adapter that differs from PictorialtNavigationAdapter only by using the dialog item
 * layout, which must hold the same three view ids.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;

import com.sookcs.zgstny.R;

import java.util.List;
import java.util.Map;

/**
 * 导航侧栏列表：小图标和名称
 */
public class PictorialtNavigationDialogAdapter<T> extends PictorialtNavigationAdapter<T> {

	public PictorialtNavigationDialogAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		super(objs, context, layoutMap, styleMap, R.layout.pictorialt_navigation_item_dialog);
	}
}
