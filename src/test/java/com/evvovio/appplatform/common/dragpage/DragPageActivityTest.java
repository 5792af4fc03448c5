/*
 * Launches the drag page activity under Robolectric and checks that its content is a scroll view
 * holding one vertical column of three modules in a fixed order: magic cube, pictorial navigation,
 * then goods list. Each module is then shown to have built three child views from the activity's
 * sample data.
 */
package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sookcs.zgstny.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragPageActivityTest {

	@Test
	public void launchShowsTheSamplePageModulesInAScrollingColumn() {
		DragPageActivity activity = Robolectric.setupActivity(DragPageActivity.class);
		// The activity's root view must be a ScrollView, and the single child a ScrollView allows
		// is the module column.
		ScrollView scrollView = (ScrollView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup column = (ViewGroup) scrollView.getChildAt(0);
		assertEquals(3, column.getChildCount());
		assertTrue(column.getChildAt(0) instanceof MagicCubeView);
		assertTrue(column.getChildAt(1) instanceof PictorialtNavigationView);
		assertTrue(column.getChildAt(2) instanceof GoodsListView);
		// Each module builds three children from its data: three cube pieces, three grid cells and
		// three list rows.
		assertEquals(3, ((AbsoluteLayout) column.findViewById(R.id.magic_main_layout)).getChildCount());
		assertEquals(3, ((GridView) column.findViewById(R.id.pictorial_gridview)).getChildCount());
		ListView goods = column.findViewById(R.id.goods_listview);
		assertEquals(3, goods.getChildCount());
		// A positive height shows that the list was measured and laid out inside the scroll view,
		// not just filled.
		assertTrue(goods.getHeight() > 0);
	}
}
