/*
 * Reads the page description from assets as a JSON array of modules and turns each module into a
 * view chosen by its type string. The views are stacked in file order in a vertical column inside
 * a ScrollView, and all of them share the ImageLoader held by BaseApplication.
 */
package com.evvovio.appplatform.common.dragpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The start: shows the page in assets/page.json, a list of modules, one under another in a
 * column that scrolls.
 */
public class DragPageActivity extends Activity {

	private static final String PAGE = "page.json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<LayoutPageInfo> modules;
		// The stream closes however the read ends; a missing asset or JSON that does not fit
		// LayoutPageInfo stops onCreate with IllegalStateException.
		try (InputStream in = getAssets().open(PAGE)) {
			modules = new ObjectMapper().readValue(in, new TypeReference<List<LayoutPageInfo>>() { });
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + PAGE, e);
		}
		// getInstance is non-null only when BaseApplication is the app's Application and its
		// onCreate has run.
		ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		// A module whose type matches none of the three names is skipped and gets no view.
		for (LayoutPageInfo module : modules) {
			if ("goodslistview".equals(module.getType())) {
				column.addView(new GoodsListView(this, imageLoader, module));
			} else if ("magiccubeview".equals(module.getType())) {
				column.addView(new MagicCubeView(this, imageLoader, module));
			} else if ("pictorialtnavigationview".equals(module.getType())) {
				column.addView(new PictorialtNavigationView(this, imageLoader, module));
			}
		}
		// A ScrollView takes a single child, which is why the modules go into column first.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(column);
		setContentView(scrollView);
	}
}
