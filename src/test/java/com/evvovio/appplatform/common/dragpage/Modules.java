package com.evvovio.appplatform.common.dragpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
final class Modules {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** "key=value;key=value" as a map. */
	static Map<String, Object> map(String pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String pair : pairs.split(";")) {
			if (!pair.isEmpty()) {
				map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return map;
	}

	/** count items named item0, item1, ..., item i linked to links[i] where one is given. */
	static List<Map<String, Object>> itemMaps(int count, String... links) {
		List<Map<String, Object>> items = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			items.add(map("name=item" + i + ";imageurl=;centerinfo=info" + i + ";bottomleft=" + i + ".50;bottomright=" + i + "9.00"
					+ (i < links.length ? ";link=" + links[i] : "")));
		}
		return items;
	}

	static List<CubeData> items(int count, String... links) {
		return MAPPER.convertValue(itemMaps(count, links), MAPPER.getTypeFactory().constructCollectionType(List.class, CubeData.class));
	}

	static LayoutPageInfo module(String layout, String style, int count, String... links) throws Exception {
		Map<String, Object> module = new LinkedHashMap<>();
		module.put("layout", map(layout));
		module.put("style", map(style));
		module.put("cubecontent", MAPPER.writeValueAsString(itemMaps(count, links)));
		return MAPPER.convertValue(module, LayoutPageInfo.class);
	}

	static Activity activity() {
		return Robolectric.setupActivity(Activity.class);
	}

	/** Shows the view as the activity's content and lays it out. */
	static <V extends View> V show(Activity activity, V view) {
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}
}
