/*
 * Builds goods list modules from one-line key=value layout and style strings through Modules,
 * shows each in a bare Robolectric activity and checks what it renders. The layout's itemtype
 * picks which child widget is visible and which adapter fills it: plain list, atlas, dialog, fixed
 * grid, or paged grid with a dot indicator. Other tests cover per-item display flags, price text,
 * the product-detail intents that taps start, and each module's own background.
 */
package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsHorizontalGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListAtlasAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListDialogAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyViewPager;
import com.sookcs.zgstny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GoodsListViewTest {

	/**
	 * A fresh activity before every test, so that intents queued by one test's taps never reach
	 * another test's checks.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Modules.activity();
	}

	/**
	 * Wraps the module in a GoodsListView that uses the application's image loader, and lays it
	 * out before returning it; count sets how many generated items the module carries.
	 */
	private GoodsListView goods(String layout, String style, int count) throws Exception {
		return Modules.show(activity, new GoodsListView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module(layout, style, count)));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void defaultListShowsARowPerItemWithPricesAndSeparators() throws Exception {
		// An itemtype the view does not recognise is expected to fall back to the plain list and
		// its own adapter.
		ListView list = goods("itemtype=unknown", "img-height=80;itemheight=80", 3).findViewById(R.id.goods_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(list.getAdapter() instanceof GoodsListAdapter);
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("item1", text(row, R.id.goods_item_title));
		// Prices come from the generated item's bottom fields: item1 carries bottomleft 1.50 and
		// bottomright 19.00, and each is shown after a ￥ sign.
		assertEquals("￥1.50", text(row, R.id.goods_item_price));
		assertEquals("￥19.00", text(row, R.id.goods_item_oldprice));
		TextView oldPrice = row.findViewById(R.id.goods_item_oldprice);
		// Only the strike-through bit is tested, since the old price's paint may carry other flags
		// as well.
		assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// The first row hides its separator as INVISIBLE, which still takes up space, while later
		// rows show theirs.
		assertEquals(View.VISIBLE, row.findViewById(R.id.goods_item_line).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.goods_item_line).getVisibility());
	}

	@Test
	public void displayFlagsHideTheirViewsAndCardDropsTheSeparator() throws Exception {
		// With likecard=card and every display flag false, each view below, the separator
		// included, must be GONE rather than merely INVISIBLE.
		ListView list = goods("likecard=card;title-display=false;image-display=false;price-display=false;"
				+ "oldprice-display=false;icon-display=false", "", 1).findViewById(R.id.goods_listview);
		View row = list.getChildAt(0);
		for (int id : new int[] { R.id.goods_item_title, R.id.goods_item_img, R.id.goods_item_price,
				R.id.goods_item_oldprice, R.id.goods_item_cart, R.id.goods_item_line }) {
			assertEquals(View.GONE, row.findViewById(id).getVisibility());
		}
	}

	@Test
	public void atlasRowsOpenTheProductFromTheItemAndFromTheCart() throws Exception {
		// The atlas item type sizes each image to img-height, 160 here, and both the row and its
		// cart icon open the product detail screen.
		ListView list = goods("itemtype=atlas", "img-height=160", 2).findViewById(R.id.goods_listview);
		assertTrue(list.getAdapter() instanceof GoodsListAtlasAdapter);
		View row = list.getChildAt(1);
		assertEquals("item1", text(row, R.id.goods_item_title));
		assertEquals(160, row.findViewById(R.id.goods_item_img).getHeight());
		row.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The target is named by a class name string; the intent carries the tapped item under
		// cubeData and a from tag, and flag 0 marks a tap on the row itself.
		assertEquals("com.evvovio.appplatform.sell.ui.ProductDetailActivity", intent.getComponent().getClassName());
		assertEquals("item1", ((CubeData) intent.getSerializableExtra("cubeData")).getName());
		assertEquals("goodslistview", intent.getStringExtra("from"));
		assertEquals(0, intent.getIntExtra("flag", -1));
		// A tap on the cart icon queues a second intent whose flag is 1 instead of 0.
		row.findViewById(R.id.goods_item_cart).performClick();
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("flag", -1));
	}

	@Test
	public void dialogRowsAreAsTallAsTheImageAndTheCartSpace() throws Exception {
		ListView list = goods("itemtype=dialog", "img-height=60", 2).findViewById(R.id.goods_listview);
		assertTrue(list.getAdapter() instanceof GoodsListDialogAdapter);
		// The main layout must be the image height plus twice the cart dimension: with img-height
		// 60 and, say, a 20 px cart dimension, that is 60 + 40 = 100 px.
		int cart = activity.getResources().getDimensionPixelSize(R.dimen.goods_dialog_cart);
		assertEquals(60 + 2 * cart, list.getChildAt(0).findViewById(R.id.goods_main_layout).getHeight());
	}

	@Test
	public void gridWithoutRowsShowsEveryItemInItsColumns() throws Exception {
		// The key is spelt colums, as the view reads it; with no rows key the grid is not paged,
		// so four items show in three columns and wrap onto a second row.
		GridView grid = goods("itemtype=gridview;colums=3", "img-height=60", 4).findViewById(R.id.goods_gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertTrue(grid.getAdapter() instanceof GoodsListGridViewAdapter);
		assertEquals(3, grid.getNumColumns());
		assertEquals(4, grid.getChildCount());
	}

	/**
	 * Native graphics mode makes Robolectric really rasterise the views, which the dot check reads
	 * back pixel by pixel.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pagedGridSplitsTheItemsIntoPagesAndTheIndicatorFollowsThePage() throws Exception {
		// Two columns by one row makes pages of two items, so five items need ceil(5 / 2) = 3
		// pages.
		GoodsListView view = goods("itemtype=gridview;colums=2;rows=1", "img-height=60", 5);
		MyViewPager pager = view.findViewById(R.id.goods_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The TreeSet both sorts the names for the final comparison and rejects duplicates, so add
		// returning false means one item appeared on two pages.
		TreeSet<String> names = new TreeSet<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView page = (GridView) pager.getChildAt(i);
			assertTrue(page.getAdapter() instanceof GoodsHorizontalGridViewAdapter);
			for (int j = 0; j < page.getAdapter().getCount(); j++) {
				assertTrue(names.add(((CubeData) page.getAdapter().getItem(j)).getName()));
			}
		}
		assertEquals("[item0, item1, item2, item3, item4]", names.toString());
		CirclePageIndicator indicator = view.findViewById(R.id.goods_viewpager_indicator);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		// Moving to the third page must darken the third of the three dots.
		pager.setCurrentItem(2);
		assertDotSelected(indicator, 2, 3);

		// Two items exactly fill one two-by-one page, and a single page hides the indicator
		// altogether.
		View onePage = goods("itemtype=gridview;colums=2;rows=1", "img-height=60", 2).findViewById(R.id.goods_viewpager_indicator);
		assertEquals(View.GONE, onePage.getVisibility());
	}

	/** Of count dots, the one at selected is darker than the others. */
	static void assertDotSelected(View indicator, int selected, int count) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// Dots are expected 12 dp apart, centre to centre, with the whole row centred in the view:
		// for a 100 px wide view at density 1 and three dots, step is 12, first is (100 - 24) / 2
		// = 38, and the samples fall at 38, 50 and 62 on the middle line.
		float step = 12 * indicator.getResources().getDisplayMetrics().density;
		float first = (indicator.getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			int pixel = bitmap.getPixel(Math.round(first + step * i), indicator.getHeight() / 2);
			// Colours must match exactly, DKGRAY for the selected dot and LTGRAY for the rest, so
			// any blending at a sample point fails the check.
			assertEquals("dot " + i, i == selected ? Color.DKGRAY : Color.LTGRAY, pixel);
		}
	}

	/**
	 * Two modules side by side in one layout, each with its own background colour, check that
	 * styling one never changes the other's drawable; the blue one also carries a green border.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachModuleKeepsItsOwnBackgroundWithOrWithoutABorderColour() throws Exception {
		ViewGroup column = new android.widget.LinearLayout(activity);
		GoodsListView plain = new GoodsListView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module("", "background-color=#ff0000", 1));
		GoodsListView bordered = new GoodsListView(activity, BaseApplication.getInstance().getImageLoader(),
				Modules.module("", "background-color=#0000ff;border-color=#00ff00", 1));
		column.addView(plain);
		column.addView(bordered);
		Modules.show(activity, column);
		// GradientDrawable.getColor returns a ColorStateList, whose default colour is the plain
		// fill.
		assertEquals(Color.RED, ((GradientDrawable) plain.findViewById(R.id.goods_listview).getBackground()).getColor().getDefaultColor());
		assertEquals(Color.BLUE, ((GradientDrawable) bordered.findViewById(R.id.goods_listview).getBackground()).getColor().getDefaultColor());
		Modules.assertGreenBorderOnBlue(bordered.findViewById(R.id.goods_listview));
	}
}
