/*
 * Builds one page module from its LayoutPageInfo. The constructor copies the layout and style
 * maps, reads the item type and colours, and turns the cubecontent JSON into CubeData items. It
 * then hands control to the subclass steps and adds rootView as its only child. The fields set
 * here are shared state that every step reads; margin, padding and usedView are left for the steps
 * to fill.
 */
package com.evvovio.appplatform.common.dragpage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A module of a page. The constructor reads the module's maps and items, then runs the
 * subclass's steps in order: parseViewLayout, parseViewStyle, setRootView, setUsedView and
 * viewFillData, and shows rootView.
 */
public abstract class BaseDragView extends LinearLayout {

	protected Context context;
	protected ImageLoader imageLoader;
	protected LayoutPageInfo pageInfo;
	protected Map<String, Object> layoutMap;
	protected Map<String, Object> styleMap;
	/** The layout map's itemtype: default, atlas, dialog, gridview, bigtitle or titlebg. */
	protected String layoutType;
	protected List<CubeData> cubeDatas;
	protected String bgColor;
	protected String borderColor;
	/** top, right, bottom and left */
	protected int[] margin;
	/**
	 * Same order as margin; both stay null until parseViewStyle sets them.
	 */
	protected int[] padding;
	protected View rootView;
	protected View usedView;

	public BaseDragView(Context context, ImageLoader imageLoader, LayoutPageInfo pageInfo) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;
		this.pageInfo = pageInfo;
		this.layoutMap = pageInfo.getLayout();
		this.styleMap = pageInfo.getStyle();
		// An absent or empty itemtype reads as default.
		this.layoutType = Utils.getMapValueByKey(layoutMap, "itemtype", "default");
		// Starts empty so that a module without cubecontent still gives the steps a list, never
		// null.
		this.cubeDatas = new ArrayList<CubeData>();
		if (!Utils.isEmpty(pageInfo.getCubecontent())) {
			try {
				// cubecontent is itself a JSON string holding the array, so it is parsed a second
				// time here; an item key with no matching CubeData property also fails, since a
				// plain ObjectMapper rejects unknown properties.
				cubeDatas = new ObjectMapper().readValue(pageInfo.getCubecontent(), new TypeReference<List<CubeData>>() { });
			} catch (JsonProcessingException e) {
				// A malformed list makes the constructor throw, so the page that builds this
				// module fails to build.
				throw new IllegalArgumentException("cubecontent is not a list of items", e);
			}
		}
		// Absent or empty keys give #ffffff for the background and #e5e5e5 for the border, the
		// defaults in Utils.
		this.bgColor = Utils.getColorMapByKey(styleMap, "background-color");
		this.borderColor = Utils.getBorderColorMapByKey(styleMap, "border-color");
		// The steps run inside this constructor, before the subclass's own field initialisers and
		// constructor body. They may rely only on the fields set above, and a value they store in
		// a subclass field that has an initialiser is overwritten once this constructor returns.
		parseViewLayout();
		parseViewStyle();
		// rootView must exist before setUsedView, which looks up its child views.
		rootView = setRootView();
		setUsedView();
		viewFillData();
		// Full width, as tall as the module's content.
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Reads the layout map. */
	protected abstract void parseViewLayout();

	/** Reads the style map: margin, padding and the view's own style. */
	protected abstract void parseViewStyle();

	/** Inflates the module's layout. */
	protected abstract View setRootView();

	/** Picks the view of rootView that shows the items, and its adapter. */
	protected abstract void setUsedView();

	/** Styles usedView and fills it with cubeDatas. */
	protected abstract void viewFillData();
}
