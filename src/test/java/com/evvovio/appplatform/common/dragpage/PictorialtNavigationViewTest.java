/*
 * Builds pictorial navigation modules through Modules with a fixed image height, title size and
 * colour, shows them in a bare activity and checks what each itemtype yields. Four list styles
 * each pick their own adapter class, all checked by one shared layout assertion; gridview shows a
 * fixed grid, or a paged grid with a dot indicator once rows is set. Taps are checked to dial bare
 * numbers, start named activities and ignore any other link.
 */
package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationBigTitlAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationDialogAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationHorizontalGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationTitleBgAdapter;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.view.MyViewPager;
import com.sookcs.zgstny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PictorialtNavigationViewTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Modules.activity();
	}

	/**
	 * The style is the same for every test, 50 px images and size 18 red titles; only the layout
	 * keys, item count and links vary.
	 */
	private PictorialtNavigationView navigation(String layout, int count, String... links) throws Exception {
		return Modules.show(activity, new PictorialtNavigationView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module(layout, "img-height=50;font-size=18;color=#ff0000", count, links)));
	}

	/**
	 * Compares the adapter's exact class rather than using instanceof, so even a subclass of the
	 * expected adapter fails; the item type serves as the assertion message to name the failing
	 * case.
	 */
	private void assertListLayout(String itemType, Class<?> adapterType) throws Exception {
		ListView list = navigation("itemtype=" + itemType, 3).findViewById(R.id.pictorial_listview);
		assertEquals(itemType, View.VISIBLE, list.getVisibility());
		assertEquals(itemType, adapterType, list.getAdapter().getClass());
		assertEquals(3, list.getChildCount());
		// The third row must show item2 at the style's title size and in opaque red, beside an
		// image exactly img-height tall.
		TextView title = list.getChildAt(2).findViewById(R.id.pictorial_item_title);
		assertEquals("item2", title.getText().toString());
		assertEquals(18f, title.getTextSize(), 0.01f);
		assertEquals(0xffff0000, title.getCurrentTextColor());
		assertEquals(50, list.getChildAt(2).findViewById(R.id.pictorial_item_img).getHeight());
	}

	@Test
	public void defaultListShowsImageAndName() throws Exception {
		assertListLayout("default", PictorialtNavigationAdapter.class);
	}

	@Test
	public void bigTitleLayoutTakesTheBigTitleAdapter() throws Exception {
		assertListLayout("bigtitle", PictorialtNavigationBigTitlAdapter.class);
	}

	@Test
	public void titleBgLayoutTakesTheTitleBgAdapter() throws Exception {
		assertListLayout("titlebg", PictorialtNavigationTitleBgAdapter.class);
	}

	@Test
	public void dialogLayoutTakesTheDialogAdapter() throws Exception {
		assertListLayout("dialog", PictorialtNavigationDialogAdapter.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aBorderColourDrawsTheListsEdge() throws Exception {
		// An empty layout leaves the default list, whose background must draw the green border
		// around the blue fill.
		Modules.assertGreenBorderOnBlue(Modules.show(activity, new PictorialtNavigationView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module("", "background-color=#0000ff;border-color=#00ff00", 3))).findViewById(R.id.pictorial_listview));
	}

	@Test
	public void gridShowsEveryItemInItsColumns() throws Exception {
		// Four columns and six items, with no rows key, give one unpaged grid of six cells, the
		// last titled item5.
		GridView grid = navigation("itemtype=gridview;colums=4", 6).findViewById(R.id.pictorial_gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertTrue(grid.getAdapter() instanceof PictorialtNavigationGridViewAdapter);
		assertEquals(4, grid.getNumColumns());
		assertEquals(6, grid.getChildCount());
		assertEquals("item5", ((TextView) grid.getChildAt(5).findViewById(R.id.pictorial_item_title)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pagedGridShowsASliceAPage() throws Exception {
		// Three columns by two rows makes six items a page, so seven items need two pages: one of
		// six starting at item0, and one of a single item.
		PictorialtNavigationView view = navigation("itemtype=gridview;colums=3;rows=2", 7);
		MyViewPager pager = view.findViewById(R.id.pictorial_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		int items = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView page = (GridView) pager.getChildAt(i);
			assertTrue(page.getAdapter() instanceof PictorialtNavigationHorizontalGridViewAdapter);
			// Pages are told apart by their first item rather than by their child index.
			CubeData first = (CubeData) page.getAdapter().getItem(0);
			assertEquals(first.getName().equals("item0") ? 6 : 1, page.getAdapter().getCount());
			items += page.getAdapter().getCount();
		}
		assertEquals(7, items);
		pager.setCurrentItem(1);
		// The dot helper from the goods list test checks that the second of two dots is the dark
		// one.
		GoodsListViewTest.assertDotSelected(view.findViewById(R.id.pictorial_viewpager_indicator), 1, 2);

		// Six items exactly fill one page, so the indicator is hidden.
		View onePage = navigation("itemtype=gridview;colums=3;rows=2", 6).findViewById(R.id.pictorial_viewpager_indicator);
		assertEquals(View.GONE, onePage.getVisibility());
	}

	@Test
	public void tapDialsAPhoneNumberStartsAnActivityAndIgnoresOtherLinks() throws Exception {
		// Four links in order: a bare number, an activity class name, a web link and an empty one.
		ListView list = navigation("", 4, "10086", "com.evvovio.appplatform.common.dragpage.DragPageActivity",
				"http://example.com/", "").findViewById(R.id.pictorial_listview);
		// A bare number is dialled as a tel: URI, with the scheme added by the view.
		list.getChildAt(0).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		list.getChildAt(1).performClick();
		assertEquals(DragPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The web link and the empty link start nothing; because getNextStartedActivity consumes
		// the queue, a single null check covers both taps.
		list.getChildAt(2).performClick();
		list.getChildAt(3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
