/*
 * Every map reader goes through getMapValueByKey, so a key that is absent or set to an empty
 * string falls back to a default, and a value that is not a String throws ClassCastException.
 * Number readers throw NumberFormatException on text that is not an integer. Besides the map
 * readers, the class orders magic-cube coordinates, builds the intents that item taps start, and
 * converts dp to pixels with round-to-nearest.
 */
package com.evvovio.appplatform.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.dragpage.bean.MagicCubeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Reads the modules' layout and style maps, whose values are strings, and sizes, places and
 * starts their views. Four-number strings are top,right,bottom,left. The readers that take a
 * Context scale the number from dp to the screen's pixels; the others take it as it stands.
 */
public class Utils {

	/**
	 * The colour defaults apply whenever a key is absent or empty.
	 */
	private static final String DEFAULT_BG_COLOR = "#ffffff";
	private static final String DEFAULT_TEXT_COLOR = "#333333";
	private static final String DEFAULT_BORDER_COLOR = "#e5e5e5";
	/**
	 * In sp, the unit the font reader returns.
	 */
	private static final int DEFAULT_FONT_SIZE = 14;
	/** 菜单名称最多显示的字数 */
	private static final int MENU_NAME_LENGTH = 4;
	/**
	 * Both patterns are used with String.matches, so they must match the whole link: an optional
	 * tel: followed only by digits, plus and minus signs, for example tel:123 or 123.
	 */
	private static final String PHONE_LINK = "(tel:)?[0-9+\\-]+";
	/**
	 * A dotted name whose last part begins with a capital letter, for example a.b.MainActivity; a
	 * single word or a name ending in lower case does not match.
	 */
	private static final String ACTIVITY_LINK = "([a-zA-Z_][\\w$]*\\.)+[A-Z][\\w$]*";

	public static String getMapValueByKey(Map<String, Object> map, String key) {
		// Casts the value, so a JSON number or object under key throws ClassCastException; a null
		// map reads as if every key were absent.
		return map == null ? null : (String) map.get(key);
	}

	public static String getMapValueByKey(Map<String, Object> map, String key, String defaultValue) {
		String value = getMapValueByKey(map, key);
		// An empty string counts as absent, so a key set to "" still gets defaultValue.
		return isEmpty(value) ? defaultValue : value;
	}

	/** A missing key reads as true; any other value than "true" (case ignored) as false. */
	public static boolean getBoolByMapKey(Map<String, Object> map, String key) {
		String value = getMapValueByKey(map, key);
		// For example, absent gives true, "TRUE" gives true, and "" or "no" give false.
		return value == null || Boolean.parseBoolean(value);
	}

	/** The number under key, 0 when absent. */
	public static int getNumMapByKey(Map<String, Object> map, String key) {
		// Spaces around the number are allowed; anything else that is not an integer, such as 12.5
		// or 12px, throws NumberFormatException.
		return Integer.parseInt(getMapValueByKey(map, key, "0").trim());
	}

	/**
	 * Returns the raw number; the overload with a Context scales it by screen density.
	 */
	public static int getNumValueHeight(Map<String, Object> map, String key) {
		return getNumMapByKey(map, key);
	}

	public static int getNumValueHeight(Context context, Map<String, Object> map, String key) {
		return dip(context, getNumMapByKey(map, key));
	}

	/**
	 * Same dp-to-pixel conversion as getNumValueHeight with a Context.
	 */
	public static int getNumValueWidth(Context context, Map<String, Object> map, String key) {
		return dip(context, getNumMapByKey(map, key));
	}

	/** A text size in sp, DEFAULT_FONT_SIZE when absent. */
	public static int getFontSize(Map<String, Object> map, String key) {
		// Same parsing rules as getNumMapByKey.
		return Integer.parseInt(getMapValueByKey(map, key, String.valueOf(DEFAULT_FONT_SIZE)).trim());
	}

	/** top,right,bottom,left as int[4]; zeros when absent. */
	public static int[] getString2IntArray(Map<String, Object> map, String key) {
		int[] values = new int[4];
		String value = getMapValueByKey(map, key);
		if (!isEmpty(value)) {
			// Missing parts stay 0 and parts past the fourth are ignored: "10,5" gives [10,5,0,0].
			// An empty part, as in "10,,5", throws NumberFormatException.
			String[] parts = value.split(",");
			for (int i = 0; i < values.length && i < parts.length; i++) {
				values[i] = Integer.parseInt(parts[i].trim());
			}
		}
		return values;
	}

	public static int[] getString2IntArray(Context context, Map<String, Object> map, String key) {
		int[] values = getString2IntArray(map, key);
		for (int i = 0; i < values.length; i++) {
			// Each side is scaled and rounded on its own.
			values[i] = dip(context, values[i]);
		}
		return values;
	}

	/** The array under key, or article_list_common_bottom on every side when none is set. */
	public static int[] setDefaultValue(Context context, Map<String, Object> map, String key) {
		int[] values = getString2IntArray(context, map, key);
		// Only an all-zero array is replaced, so an explicit 0,0,0,0 also gets the default; a
		// single non-zero side keeps the array as set.
		if (paddingisNull(values)) {
			// getDimensionPixelSize already returns pixels, so this value is not scaled again.
			int defaultValue = getDimenValueById(context, R.dimen.article_list_common_bottom);
			for (int i = 0; i < values.length; i++) {
				values[i] = defaultValue;
			}
		}
		return values;
	}

	public static String getColorMapByKey(Map<String, Object> map, String key) {
		return getMapValueByKey(map, key, DEFAULT_BG_COLOR);
	}

	public static String getTextColorMapByKey(Map<String, Object> map, String key) {
		return getMapValueByKey(map, key, DEFAULT_TEXT_COLOR);
	}

	public static String getBorderColorMapByKey(Map<String, Object> map, String key) {
		return getMapValueByKey(map, key, DEFAULT_BORDER_COLOR);
	}

	/** True for the "card" style, false for "simple" or none. */
	public static boolean getCardMapByKey(Map<String, Object> map, String key) {
		// Matching is exact: Card or CARD reads as simple.
		return "card".equals(getMapValueByKey(map, key));
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean paddingisNull(int[] padding) {
		// Expects at least four entries, which getString2IntArray always gives.
		return padding[0] == 0 && padding[1] == 0 && padding[2] == 0 && padding[3] == 0;
	}

	public static int getSimpleColor(String color) {
		// Throws IllegalArgumentException for a string Color.parseColor cannot read.
		return Color.parseColor(color);
	}

	public static View getView(Context context, int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public static int getDimenValueById(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	/** margin holds top, right, bottom and left. */
	public static void setMargins(View view, int[] margin) {
		// Reorders to the platform's left, top, right, bottom: [1,2,3,4] gives left 4, top 1,
		// right 2, bottom 3.
		setMargins(view, margin[3], margin[0], margin[1], margin[2]);
	}

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// The view's layout params must already be non-null MarginLayoutParams, as a child of a
		// LinearLayout has; other params throw ClassCastException here.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		// Setting the params again requests a new layout, which changing the object alone would
		// not do.
		view.setLayoutParams(params);
	}

	/** All but the bottom of margin, so that the title starts right under the image. */
	public static void setImageMargins(View view, int[] margin) {
		setMargins(view, margin[3], margin[0], margin[1], 0);
	}

	/** Only the left and right of margin, so that text lines up with the image above it. */
	public static void setTextMargins(View view, int[] margin) {
		setMargins(view, margin[3], 0, margin[1], 0);
	}

	public static void setViewHeight(View view, int height) {
		// Needs params already set, as on any view inflated inside a parent; missing params throw
		// NullPointerException.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void setViewHeightWidth(View view, int height, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		params.width = width;
		view.setLayoutParams(params);
	}

	/** Makes each of the pageCount pages once, then shows the first. */
	public static void refresh(ViewPager viewPager, int pageCount) {
		// Both jumps skip the animation; for pageCount 3 the pager moves to page 2, then to page
		// 0.
		viewPager.setCurrentItem(pageCount - 1, false);
		viewPager.setCurrentItem(0, false);
	}

	/**
	 * Reads the coordinates and sorts them top to bottom, then left to right, the order of the
	 * module's items, so that coordinate i places item i.
	 */
	public static List<MagicCubeBean> sortMagicList(String json, TypeReference<List<MagicCubeBean>> typeReference) {
		if (isEmpty(json)) {
			// Null or empty coordinates give an empty, modifiable list rather than an error.
			return new ArrayList<MagicCubeBean>();
		}
		List<MagicCubeBean> beans;
		try {
			beans = new ObjectMapper().readValue(json, typeReference);
		} catch (JsonProcessingException e) {
			// Malformed coordinates stop the caller with IllegalArgumentException.
			throw new IllegalArgumentException("coordinates is not a list of coordinates", e);
		}
		Collections.sort(beans, new Comparator<MagicCubeBean>() {
			@Override
			public int compare(MagicCubeBean a, MagicCubeBean b) {
				// Each comparison parses both strings again; the sort is stable, so two items at
				// the same place keep their JSON order.
				int[] first = getMagicAttr(a.getCoordinate());
				int[] second = getMagicAttr(b.getCoordinate());
				// Top decides first, then left: 2,0 sorts before 0,1 because its top, 0, is
				// smaller.
				return first[1] != second[1] ? Integer.compare(first[1], second[1]) : Integer.compare(first[0], second[0]);
			}
		});
		return beans;
	}

	/** left, top, width and height of a coordinate. */
	public static int[] getMagicAttr(String coordinate) {
		// Needs at least four comma-separated integers; fewer throw ArrayIndexOutOfBoundsException
		// and extra ones are ignored. For example, 0,10,50,20 gives left 0, top 10, width 50,
		// height 20.
		String[] parts = coordinate.split(",");
		int[] attr = new int[4];
		for (int i = 0; i < attr.length; i++) {
			attr[i] = Integer.parseInt(parts[i].trim());
		}
		return attr;
	}

	/**
	 * The item's intent: a dial intent for a phone number, an explicit intent for an activity's
	 * class name, null for no link or any other.
	 */
	public static Intent intentConfig(CubeData cubeData, Context context) {
		String link = cubeData.getLink();
		if (isEmpty(link)) {
			return null;
		}
		// The phone test comes first; a tel: prefix is dropped and then added back, so tel:123 and
		// 123 both dial tel:123.
		if (link.matches(PHONE_LINK)) {
			return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link.replace("tel:", "")));
		}
		if (link.matches(ACTIVITY_LINK)) {
			// setClassName with a Context uses this app's package, so the class must belong to
			// this app; a name that matches but has no activity fails only when the intent is
			// started.
			return new Intent().setClassName(context, link);
		}
		return null;
	}

	/**
	 * Starts className with the item, where the tap came from, and flag: 0 for a tap on the item,
	 * 1 for one on its cart.
	 */
	public static void startActivity(Context context, CubeData cubeData, String className, String from, int flag) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		// The item goes in as a Serializable extra under the key cubeData, beside from and flag.
		intent.putExtra("cubeData", cubeData);
		intent.putExtra("from", from);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/** The name cut to fit a menu cell. */
	public static String subCateName(String name) {
		// Cuts by UTF-16 units: with MENU_NAME_LENGTH 4 a six-letter name keeps its first four
		// letters; a null name throws NullPointerException.
		return name.length() > MENU_NAME_LENGTH ? name.substring(0, MENU_NAME_LENGTH) : name;
	}

	/** The view takes selectedColor while pressed, and a tap starts the item's intent. */
	public static void addClickColor(TextView textView, List<CubeData> cubeDatas, Context context, int position, int bgColor, int selectedColor) {
		StateListDrawable background = new StateListDrawable();
		// The pressed state is added before the empty state set, because a StateListDrawable uses
		// the first entry that matches and the empty set matches every state.
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(selectedColor));
		background.addState(new int[0], new ColorDrawable(bgColor));
		textView.setBackgroundDrawable(background);
		// position must be a valid index of cubeDatas.
		textView.setOnClickListener(intentConfigListener(cubeDatas.get(position), context));
	}

	/** A tap that starts the item's intentConfig, which is a dial intent, an explicit one or none. */
	public static View.OnClickListener intentConfigListener(final CubeData cubeData, final Context context) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent is built at tap time, not when the listener is made, and a null
				// intent means the tap does nothing; a class name with no activity makes
				// startActivity throw ActivityNotFoundException.
				Intent intent = intentConfig(cubeData, context);
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		};
	}

	private static int dip(Context context, int value) {
		// Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5,
		// which becomes 28.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
