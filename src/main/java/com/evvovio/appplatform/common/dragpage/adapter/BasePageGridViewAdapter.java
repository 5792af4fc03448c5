/*
 * Grid adapter base for one page of items in a paged grid. The constructor copies only the slice
 * of the full list that falls on the requested page. parseStyleData then turns the layout and
 * style maps into fields and works out the per-column image width from the screen width, margins,
 * paddings and column count. Subclasses supply getView and use the image and border helpers, which
 * read borderAdge, divider and the color fields set there.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BasePageGridViewAdapter<T> extends BaseAdapter{
	
	/**
	 * Items of the current page only, copied in the constructor; refreshData replaces this with
	 * whatever list it is given, without paging.
	 */
	protected List<T> cubeDataList;

	private static final int GRADIENTDRAWABLE_WIDTH = 1;

	private static final int CORNERRADIUS = 10;

	private static final int GRADIENTDRAWABLE_DASHWIDTH = 6;

	protected Context context;

	protected ImageLoader imageLoader;

	protected Map<String, Object> styleMap;

	protected Map<String, Object> layoutMap;

	protected String bgColor, borderColor, textColor, divider, oldPriceColor, priceColor, cardBgColor, cardBorderColor, cartUrl;

	protected boolean likeCard;

	protected int[] imgMargin;

	protected int fontSize, itemHeight, priceSize, oldPriceSize, imgHeight, imgWidth;

	protected String borderAdge;

	/**
	 * Whether titles are shown; true when layoutMap is null.
	 */
	protected boolean isDisplay;

	private DisplayImageOptions options;

	private DisplayImageOptions cartOption;

	/**
	 * Column count from layoutMap, used as the divisor for imgWidth, so it must not be 0.
	 */
	private int colums;

	BasePageGridViewAdapter(Context context, List<T> objs, int currentPage,
             int pageSize, Map<String, Object> layoutMap,
                            Map<String, Object> styleMap) {
		this.context = context;
		imageLoader = BaseApplication.getInstance().getImageLoader();
		cubeDataList = new ArrayList<T>();
		this.styleMap = styleMap;
		this.layoutMap = layoutMap;

		// The page covers indices from currentPage * pageSize up to but not including that plus
		// pageSize, cut off at the list's end. Example: page 2 of size 8 over 20 items copies
		// indices 16 to 19, four items; a page starting at or past the end yields an empty list.
		// objs must be non-null.
		int startPos = currentPage * pageSize;
		int endPos = startPos + pageSize;
		int len = objs.size();
		for (int i = startPos; i < len && i < endPos; i++) {
			cubeDataList.add(objs.get(i));
		}
		// Runs after context and both maps are set, since it reads them.
		parseStyleData();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_icon) // resource
				.showImageForEmptyUri(R.drawable.loading_icon)
				.showImageOnFail(R.drawable.loading_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(CORNERRADIUS)).build();

		cartOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_cart_normal)
				// resource
				.showImageForEmptyUri(R.drawable.common_cart_normal)
				.showImageOnFail(R.drawable.common_cart_normal)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(CORNERRADIUS)).build();

	}

	private void parseStyleData() {
		likeCard = Utils.getCardMapByKey(layoutMap, "likecard");
		bgColor = Utils.getColorMapByKey(styleMap, "background-color");
		borderColor = Utils.getBorderColorMapByKey(styleMap, "border-color");
		divider = Utils.getMapValueByKey(styleMap, "divider", "none");
		imgMargin = Utils.setDefaultValue(context, styleMap, "img-margin");
		fontSize = Utils.getFontSize(styleMap, "font-size");
		textColor = Utils.getTextColorMapByKey(styleMap, "color");

		imgHeight = Utils.getNumValueHeight(context, styleMap, "img-height");
		itemHeight = Utils.getNumValueHeight(context, styleMap,
				"itemheight");
		// A null layoutMap shows titles by default instead of reading the map.
		isDisplay = layoutMap!=null ? Utils.getBoolByMapKey(layoutMap, "title-display")
				: true;
		borderAdge = Utils.getMapValueByKey(styleMap, "border-adge", "rectangular");
		colums = Utils.getNumMapByKey(layoutMap, "colums");
		int[] margin = Utils.getString2IntArray(context, styleMap, "margin");
		int[] padding = Utils.getString2IntArray(context, styleMap, "padding");
		// When Utils.paddingisNull reports the padding unset, indices 3 and 1 get a dimension
		// resource value, so the width below still reserves that space.
		int defaultMarin = context.getResources()
				.getDimensionPixelSize(R.dimen.article_list_common_bottom);
		if (Utils.paddingisNull(padding)) {
			padding[3] = defaultMarin;
			padding[1] = defaultMarin;
		}
		// Screen width minus the margins and paddings at indices 3 and 1 is split into colums
		// parts with integer division, then the image's own margins at those indices are taken
		// off. Example: 1080 - 10 - 10 - 15 - 16 = 1029, / 2 = 514, minus 5 and 5 gives 504.
		imgWidth = (BaseApplication
				.getInstance().getScreenWidth() - margin[3] - margin[1]
				- padding[3] - padding[1])/ colums  - imgMargin[3] - imgMargin[1];// 图片的宽度即是Item的宽度

		priceColor = Utils.getTextColorMapByKey(styleMap, "pricecolor");
		oldPriceColor = Utils.getTextColorMapByKey(styleMap, "oldpricecolor");
		priceSize = Utils.getFontSize(styleMap, "price-size");
		oldPriceSize = Utils.getFontSize(styleMap, "oldprice-size");
		cardBgColor = Utils.getColorMapByKey(styleMap, "cardbackground-color");
		cardBorderColor = Utils.getBorderColorMapByKey(styleMap, "cardborder-color");
		cartUrl = Utils.getMapValueByKey(styleMap, "cart-url", null);
	}

	protected void displayCartImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, cartOption);
	}
	/**
	 * Only "round" uses the rounded options with a loading placeholder; other values use the
	 * loader's default options.
	 */
	protected void displayImageborderAdge(String url, ImageView imageView) {
		if (borderAdge.equals("round")) {
			imageLoader.displayImage(url, imageView, options);
		} else {
			imageLoader.displayImage(url, imageView);
		}
	}

	// 通过一个字符串来获取boolean
	@SuppressLint("NewApi")
	protected boolean getBoolByMapKey(String key) {
		// A missing key means true; layoutMap must be non-null and hold String values here.
		String temp = (String) layoutMap.get(key);
		if (temp != null) {
			return Boolean.parseBoolean(temp);
		} else {
			return true;
		}
	}

	@Override
	public int getCount() {
		// A null list reads as empty; getItem expects a valid position in a non-null list.
		return cubeDataList == null ? 0 : cubeDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return cubeDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 刷新数据
	 * 
	 */
	public void refreshData(List<T> objs) {
		// Stores the list without taking a page slice or copying it.
		this.cubeDataList = objs;
		notifyDataSetChanged();
	}

	protected void setBorderStyle(View view, String bg) {
		// The background must be a GradientDrawable; mutate keeps the change to this view. A
		// "none" divider removes the stroke; otherwise a 1px solid line (dash gap 0) is drawn in
		// borderColor, which must parse with Color.parseColor.
		GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();

		if ("none".equals(divider)) {
			drawable.setStroke(0, 0, 0, 0);
		} else {
			drawable.setStroke(GRADIENTDRAWABLE_WIDTH,
					Color.parseColor(borderColor), GRADIENTDRAWABLE_DASHWIDTH,
					0);
		}

		// Square corners, with the fill color taken from bg.
		drawable.setCornerRadius(0);

		drawable.setColor(Utils.getSimpleColor(bg));
	}

	/**
	 * Card variant: the stroke uses cardBorderColor and the fill uses cardBgColor, with square
	 * corners.
	 */
	protected void setGoodsBorderStyle(View view) {
		GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();

		if ("none".equals(divider)) {
			drawable.setStroke(0, 0, 0, 0);
		} else {
			drawable.setStroke(GRADIENTDRAWABLE_WIDTH,
					Color.parseColor(cardBorderColor), GRADIENTDRAWABLE_DASHWIDTH,
					0);
		}

		drawable.setCornerRadius(0);

		drawable.setColor(Utils.getSimpleColor(cardBgColor));
	}
	// 设置view的显示情况
	protected void setViewVisibility(View view, String key) {
		if (getBoolByMapKey(key)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * Overload for callers that already hold the flag, such as isDisplay; false gives GONE, so the
	 * view takes no space.
	 */
	protected void setViewVisibility(View view, boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
