/*
 * Places a magic cube module's items on an AbsoluteLayout from the coordinate strings in its
 * layout, then checks each child's position, size, padding and title styling, and what a tap on
 * each item starts. Every cube uses the same three coordinates and the same style, and varies only
 * the extra layout keys and the items' links.
 */
package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.sookcs.zgstny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagicCubeViewTest {

	/** The second item's place first: the coordinates come out of order. */
	private static final String COORDINATES = "coordinates=[{\"coordinate\":\"100,0,100,80\"},{\"coordinate\":\"0,0,100,160\"},"
			+ "{\"coordinate\":\"100,80,100,80\"}]";

	private Activity activity;

	@Before
	public void setUp() {
		activity = Modules.activity();
	}

	/**
	 * The layout string follows the coordinates after a semicolon, so Modules.map reads it as
	 * separate keys; the style fixes a 160 px height, size 16 blue titles and img-margin 1,2,3,4.
	 */
	private AbsoluteLayout cube(String layout, String... links) throws Exception {
		MagicCubeView view = Modules.show(activity, new MagicCubeView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module(COORDINATES + ";" + layout, "height=160;font-size=16;color=#0000ff;img-margin=1,2,3,4", 3, links)));
		return view.findViewById(R.id.magic_main_layout);
	}

	/**
	 * Reads the placement from the AbsoluteLayout params rather than from laid-out bounds, so it
	 * checks what the view asked for.
	 */
	private static void assertPlace(View item, int x, int y, int width, int height) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) item.getLayoutParams();
		assertEquals(x, params.x);
		assertEquals(y, params.y);
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}

	@Test
	public void itemsSitAtTheirCoordinatesWithTitles() throws Exception {
		AbsoluteLayout cube = cube("title-display=true");
		assertEquals(View.VISIBLE, cube.getVisibility());
		assertEquals(160, cube.getHeight());
		assertEquals(3, cube.getChildCount());
		// Each coordinate reads x,y,width,height, and the children are expected in position order,
		// so the 0,0,100,160 block listed second in the string becomes child 0.
		assertPlace(cube.getChildAt(0), 0, 0, 100, 160);
		assertPlace(cube.getChildAt(1), 100, 0, 100, 80);
		assertPlace(cube.getChildAt(2), 100, 80, 100, 80);
		View second = cube.getChildAt(1);
		// img-margin 1,2,3,4 becomes padding in top, right, bottom, left order, which gives top 1
		// and left 4.
		assertEquals(4, second.getPaddingLeft());
		assertEquals(1, second.getPaddingTop());
		TextView title = second.findViewById(R.id.magic_cube_title);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("item1", title.getText().toString());
		assertEquals(16f, title.getTextSize(), 0.01f);
		// #0000ff is read as fully opaque blue, 0xff0000ff.
		assertEquals(0xff0000ff, title.getCurrentTextColor());

		View hidden = cube("title-display=false").getChildAt(1).findViewById(R.id.magic_cube_title);
		assertEquals(View.GONE, hidden.getVisibility());
	}

	@Test
	public void tapDialsOrStartsTheItemsLinkAndNothingWithoutOne() throws Exception {
		// One link per item: a tel: link opens the dialer with that same URI, a class name starts
		// that activity, and an empty link starts nothing.
		AbsoluteLayout cube = cube("", "tel:10086", "com.evvovio.appplatform.common.dragpage.DragPageActivity", "");
		cube.getChildAt(0).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		cube.getChildAt(1).performClick();
		assertEquals(DragPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		cube.getChildAt(2).performClick();
		// getNextStartedActivity removes each intent it returns, so null here means the third tap
		// queued none.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
