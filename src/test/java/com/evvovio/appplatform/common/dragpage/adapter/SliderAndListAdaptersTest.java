/*
 * Drives the slider, menu and list adapters directly on plain platform widgets in a bare activity,
 * without the module views around them. Each test sets an adapter, shows the widget and checks the
 * generated rows or pages for text, sizes and backgrounds, then taps them and reads the queued
 * intent or a listener. The image pager test also waits for an image load to fail and report it
 * through a toast.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.common.dragpage.Modules;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.sookcs.zgstny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SliderAndListAdaptersTest {

	/**
	 * An activity class name used as an item link, so that a tap produces an explicit intent with
	 * a component to check.
	 */
	private static final String ACTIVITY = "com.evvovio.appplatform.common.dragpage.DragPageActivity";

	private Activity activity;

	@Before
	public void setUp() {
		activity = Modules.activity();
	}

	/**
	 * Takes and removes the next queued intent, so each call sees only the taps made since the
	 * previous call.
	 */
	private String startedActivity() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void commonListShowsNameInfoAndCardOrFlatStyle() throws Exception {
		ListView list = new ListView(activity);
		// The adapter takes items, context, a layout map and a style map; likecard=card gives each
		// row a GradientDrawable background.
		list.setAdapter(new CommonListViewAdapter<>(Modules.items(3), activity, Modules.map("likecard=card"), Modules.map("")));
		Modules.show(activity, list);
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(2);
		assertEquals("item2", ((TextView) row.findViewById(R.id.common_list_title)).getText().toString());
		assertEquals("info2", ((TextView) row.findViewById(R.id.common_list_desc)).getText().toString());
		assertTrue(row.findViewById(R.id.common_list_layout).getBackground() instanceof GradientDrawable);

		// likecard=simple with a border colour instead paints the row a plain ColorDrawable in
		// that colour.
		list.setAdapter(new CommonListViewAdapter<>(Modules.items(1), activity, Modules.map("likecard=simple"),
				Modules.map("border-color=#00ff00")));
		Modules.show(activity, list);
		assertEquals(Color.GREEN, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.common_list_layout).getBackground()).getColor());
	}

	@Test
	public void galleryWrapsItsItemsAndStartsTheTappedOne() {
		Gallery gallery = Modules.show(activity, new Gallery(activity));
		// Three items linked to a number, to the activity and to nothing, with 90 as the image
		// height.
		ImageAdapterFlow adapter = new ImageAdapterFlow(activity, Modules.items(3, "10086", ACTIVITY, ""), 90);
		gallery.setAdapter(adapter);
		// The count reports 2000 for three items, and positions wrap onto the items modulo three:
		// position 4 gives 4 mod 3 = 1, the activity link, and position 3 gives item 0, the dial
		// link.
		assertEquals(2000, adapter.getCount());
		View image = adapter.getView(4, null, gallery);
		// Width comes from the slider_item_width dimension, height from the constructor argument.
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.slider_item_width), image.getLayoutParams().width);
		assertEquals(90, image.getLayoutParams().height);
		image.performClick();
		assertEquals(ACTIVITY, startedActivity());
		adapter.getView(3, null, gallery).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void menuShortensNamesColoursCellsAndStartsTheTappedOne() {
		GridView grid = Modules.show(activity, new GridView(activity));
		grid.setNumColumns(4);
		List<CubeData> items = Modules.items(6, ACTIVITY);
		// As the assertions below show, the colours are in order: the name's resting background,
		// the text, the cell background, then the name's pressed background; the string changes
		// how many cells are reported.
		grid.setAdapter(new MenuAdapter(activity, items, Color.WHITE, Color.BLACK, Color.GRAY, "suffix", Color.YELLOW));
		// These pairs pin the reported count: suffix with six items gives 4, while prefix gives 0
		// for three, 8 for nine and 6 for six.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(0, new MenuAdapter(activity, Modules.items(3), 0, 0, 0, "prefix", 0).getCount());
		assertEquals(8, new MenuAdapter(activity, Modules.items(9), 0, 0, 0, "prefix", 0).getCount());
		MenuAdapter menu = new MenuAdapter(activity, items, Color.WHITE, Color.BLACK, Color.GRAY, "prefix", Color.YELLOW);
		grid.setAdapter(menu);
		Modules.show(activity, grid);
		assertEquals(6, grid.getChildCount());
		View cell = grid.getChildAt(0);
		TextView name = cell.findViewById(R.id.item_name);
		// The name item0 is shown shortened to item.
		assertEquals("item", name.getText().toString());
		assertEquals(Color.BLACK, name.getCurrentTextColor());
		assertEquals(Color.GRAY, ((ColorDrawable) cell.getBackground()).getColor());
		// The name's background is a state list: getCurrent gives white at rest and yellow once
		// the view is pressed.
		assertEquals(Color.WHITE, ((ColorDrawable) name.getBackground().getCurrent()).getColor());
		name.setPressed(true);
		assertEquals(Color.YELLOW, ((ColorDrawable) name.getBackground().getCurrent()).getColor());
		name.performClick();
		assertEquals(ACTIVITY, startedActivity());
	}

	@Test
	public void pagerShowsAPageAnItemTheSpinnerWhileLoadingAndAToastOnFailure() throws Exception {
		ViewPager pager = Modules.show(activity, new ViewPager(activity));
		// Two items that both link to the activity; each page is an image with a loading spinner.
		MyPagerAdapter adapter = new MyPagerAdapter(activity, Modules.items(2, ACTIVITY));
		pager.setAdapter(adapter);
		View page = (View) adapter.instantiateItem(pager, 0);
		// With the first item's empty image URL, the spinner is already hidden.
		assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
		page.findViewById(R.id.image).performClick();
		assertEquals(ACTIVITY, startedActivity());

		// Replacing the data with one item whose image points at a missing asset makes the load
		// fail.
		adapter.refreshDatas(Collections.singletonList(Modules.item("imageurl=assets://missing.png")));
		assertEquals(1, adapter.getCount());
		View failing = (View) adapter.instantiateItem(pager, 0);
		assertEquals(View.VISIBLE, failing.findViewById(R.id.loading).getVisibility());
		// Polls for at most 100 × 50 ms = 5 s, idling the main looper each round so that callbacks
		// posted there can run, and stops as soon as any toast appears.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("image load fail", ShadowToast.getTextOfLatestToast());
		// Failure also hides the spinner again.
		assertEquals(View.GONE, failing.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void thumbnailPagerMarksTheSelectedPageAndReportsTaps() {
		ViewPager pager = Modules.show(activity, new ViewPager(activity));
		// Three thumbnails with red as the selection colour; the listener records every tapped
		// position.
		MyPagerAdapterTwo adapter = new MyPagerAdapterTwo(activity, Modules.items(3), Color.RED);
		final List<Integer> taps = new ArrayList<>();
		adapter.setOnItemClickListener(new MyPagerAdapterTwo.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				taps.add(position);
			}
		});
		pager.setAdapter(adapter);
		// refreshView(2) marks page 2 as selected before any page is made, so instantiateItem
		// builds that page already marked.
		adapter.refreshView(2);
		int height = activity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_height);
		View selected = (View) adapter.instantiateItem(pager, 2);
		// Thumbnail images take the slide_thumbnail_height dimension.
		assertEquals(height, selected.findViewById(R.id.img).getLayoutParams().height);
		assertEquals(View.VISIBLE, selected.findViewById(R.id.selected).getVisibility());
		// Only the RGB bits are compared, with alpha masked off, so the marker may be drawn
		// translucent.
		assertEquals(0xff0000, ((ColorDrawable) selected.findViewById(R.id.selected).getBackground()).getColor() & 0xffffff);
		// A page that is not selected keeps its marker GONE.
		assertEquals(View.GONE, ((View) adapter.instantiateItem(pager, 0)).findViewById(R.id.selected).getVisibility());
		selected.findViewById(R.id.img).performClick();
		// A tap on the selected page's image reports its position, 2, exactly once.
		assertEquals(Collections.singletonList(2), taps);
	}
}
