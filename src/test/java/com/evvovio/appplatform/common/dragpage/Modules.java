/*
 * Turns compact key=value strings into the maps the page's JSON would hold, then converts them
 * with Jackson into CubeData and LayoutPageInfo beans, so a test can describe a whole module on
 * one line. module nests the layout and style maps and stores the generated items as a JSON
 * string. show sets a view as the activity's content and drains the main looper, so layout has
 * already run when assertions start.
 */
package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds modules and items as the page's JSON gives them, and shows views in an activity. */
public final class Modules {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** "key=value;key=value" as a map. */
	public static Map<String, Object> map(String pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		// Pairs split on semicolons and each at its first equals sign, so a value may hold further
		// equals signs or commas but never a semicolon; empty pairs, as in an empty string, are
		// skipped, while a non-empty pair with no equals sign throws.
		for (String pair : pairs.split(";")) {
			if (!pair.isEmpty()) {
				map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return map;
	}

	/** count items named item0, item1, ..., item i linked to links[i] where one is given. */
	public static List<Map<String, Object>> itemMaps(int count, String... links) {
		List<Map<String, Object>> items = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// Item i gets bottomleft i.50 and bottomright i9.00, so item1 carries 1.50 and 19.00;
			// a link is added only when links has an entry at i.
			items.add(map("name=item" + i + ";imageurl=;centerinfo=info" + i + ";bottomleft=" + i + ".50;bottomright=" + i + "9.00"
					+ (i < links.length ? ";link=" + links[i] : "")));
		}
		return items;
	}

	public static List<CubeData> items(int count, String... links) {
		List<CubeData> items = new ArrayList<>();
		for (Map<String, Object> item : itemMaps(count, links)) {
			items.add(MAPPER.convertValue(item, CubeData.class));
		}
		return items;
	}

	/** An item of "key=value;key=value". */
	public static CubeData item(String pairs) {
		return MAPPER.convertValue(map(pairs), CubeData.class);
	}

	public static LayoutPageInfo module(String layout, String style, int count, String... links) throws Exception {
		Map<String, Object> module = new LinkedHashMap<>();
		module.put("layout", map(layout));
		module.put("style", map(style));
		// cubecontent holds the item list serialised to a JSON string rather than a nested array.
		module.put("cubecontent", MAPPER.writeValueAsString(itemMaps(count, links)));
		return MAPPER.convertValue(module, LayoutPageInfo.class);
	}

	public static Activity activity() {
		return Robolectric.setupActivity(Activity.class);
	}

	/** Shows the view as the activity's content and lays it out. */
	public static <V extends View> V show(Activity activity, V view) {
		activity.setContentView(view);
		// Idling the main looper runs the pending layout pass and any posted work, so children and
		// measured sizes exist once show returns.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** The view's background, drawn 20 by 20, has a green edge around a blue fill. */
	public static void assertGreenBorderOnBlue(View view) {
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		Drawable background = view.getBackground();
		background.setBounds(0, 0, 20, 20);
		background.draw(new Canvas(bitmap));
		// The left edge at mid-height only has to be greener than it is blue, since the stroke may
		// blend with the fill; the centre must be exactly the fill colour.
		int edge = bitmap.getPixel(0, 10);
		assertTrue(Color.green(edge) > Color.blue(edge));
		assertEquals(Color.BLUE, bitmap.getPixel(10, 10));
	}
}
