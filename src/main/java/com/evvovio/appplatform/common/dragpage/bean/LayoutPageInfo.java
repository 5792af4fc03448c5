/*
 * Holds one entry of page.json as read by DragPageActivity; BaseDragView reads its maps and parses
 * cubecontent a second time into items.
 */
package com.evvovio.appplatform.common.dragpage.bean;

import java.util.Map;

/**
 * One module of a page: the kind of view that shows it, its layout and style maps (string values)
 * and its items, cubecontent, a JSON array of CubeData.
 */
public class LayoutPageInfo {

	/**
	 * Chooses the module view: goodslistview, magiccubeview or pictorialtnavigationview; any other
	 * value gets no view.
	 */
	private String type;

	private Map<String, Object> layout;

	private Map<String, Object> style;

	private String cubecontent;

	public String getType() {
		return type;
	}

	public Map<String, Object> getLayout() {
		return layout;
	}

	public Map<String, Object> getStyle() {
		return style;
	}

	public String getCubecontent() {
		return cubecontent;
	}
}
