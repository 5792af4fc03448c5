/*
 * Builds a goods list block from a page's layout and style maps. layoutType picks one of four list
 * or grid adapters, or, for the gridview type with a nonzero row count, a paged ViewPager of
 * fixed-size grids with a dot indicator. parseViewLayout fills the columns, rows and price flags
 * that parseViewStyle and viewFillData read, so it has to run before them. rootView must exist
 * before setUsedView looks up usedView, and viewFillData needs both. Padding arrays are in top,
 * right, bottom, left order, as the setPadding calls show.
 */
package com.evvovio.appplatform.common.dragpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsHorizontalGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListAtlasAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListDialogAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.GoodsListGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.MyViewPagerAdapter;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.MyViewPager;

import java.util.ArrayList;

public class GoodsListView extends BaseDragView{

	/**
	 * Border stroke width and dash length; setBorderStyle passes a dash gap of 0, so the dashes
	 * run together.
	 */
	private static final int GRADIENTDRAWABLE_WIDTH=1;
	private static final int GRADIENTDRAWABLE_DASHWIDTH=6;
	/**
	 * layoutType values that choose the adapter; any other value, including null, falls through to
	 * GoodsListAdapter.
	 */
	private static final String VIEW_ITEMTYPE_ATLAS="atlas";
	private static final String VIEW_ITEMTYPE_GRIDVIEW="gridview";
	private static final String VIEW_ITEMTYPE_DIALOG="dialog";
	/**
	 * Stays null in paged gridview mode, where each page builds its own
	 * GoodsHorizontalGridViewAdapter instead.
	 */
	private BaseAdapter adapter;
	private int colums;
	/**
	 * Zero means the gridview type scrolls as one grid; nonzero turns on paging with colums * rows
	 * items per page.
	 */
	private int rows;
	private boolean iconDisplay;
	private boolean oldPriceDisplay;
	private boolean priceDisplay;
	protected int[] imgMargin;
	/**
	 * Read from the style map, but overwritten in paged mode by the height computed from the image
	 * height and title/price dimensions.
	 */
	protected int itemHeight;
	protected int imgHeight;
	private MyViewPager viewPager;
	private CirclePageIndicator indicator;
	private ArrayList<MyGridView> gridViews;
	
	public GoodsListView(Context context, ImageLoader imageLoader,
			LayoutPageInfo pageInfo) {
		super(context, imageLoader, pageInfo);
	}

	@Override
	protected void parseViewLayout() {
		this.colums=Utils.getNumMapByKey(layoutMap, "colums");
		this.rows=Utils.getNumMapByKey(layoutMap, "rows");
		this.iconDisplay=Utils.getBoolByMapKey(layoutMap, "icon-display");
		this.oldPriceDisplay=Utils.getBoolByMapKey(layoutMap, "oldprice-display");
		this.priceDisplay=Utils.getBoolByMapKey(layoutMap, "price-display");
	}

	@Override
	protected void parseViewStyle() {
		this.itemHeight=Utils.getNumValueHeight(context, styleMap, "itemheight");
		this.imgHeight=Utils.getNumValueHeight(context, styleMap, "img-height");
		this.imgMargin=Utils.setDefaultValue(context, styleMap, "img-margin");
		borderColor=Utils.getMapValueByKey(styleMap, "border-color");
		this.margin=Utils.getString2IntArray(context, styleMap, "margin");
		this.padding=Utils.getString2IntArray(context, styleMap, "padding");
		// One dimension serves as both the default padding and the extra added to explicit top and
		// bottom padding.
		int defaultPadding=Utils.getDimenValueById(context, R.dimen.article_list_common_bottom);
		// A gridview with no padding set gets the default on the left (index 3) and right (index
		// 1).
		if(VIEW_ITEMTYPE_GRIDVIEW.equals(layoutType)&&Utils.paddingisNull(padding)){
			padding[3]=defaultPadding;
			padding[1]=defaultPadding;
		}
		// With no padding, top always gets the default, but bottom gets it only when all items fit
		// on one page. Example: colums 4, rows 2 and 10 items gives 10 > 8, so bottom is left
		// alone and viewFillData adds view_gridview_padding_bottom instead.
		if(Utils.paddingisNull(padding)){
			padding[0]=defaultPadding;
			if(rows!=0&&cubeDatas.size()>colums*rows){
				// 翻页的情况
			}else{
				padding[2]=defaultPadding;
			}
		}else{
			// Explicit padding is kept and the default is added to top and bottom rather than
			// replacing them.
			padding[0]+=defaultPadding;
			padding[2]+=defaultPadding;
		}
	}

	
	/**
	 * Requires the view's background to be a GradientDrawable, or the cast throws. mutate() keeps
	 * the stroke and color changes off other views that share the drawable. A non-empty
	 * borderColor must be a format Color.parseColor accepts, or it throws
	 * IllegalArgumentException.
	 */
	protected void setBorderStyle(View view,String bgColor){
		GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
		if(!Utils.isEmpty(borderColor)){
			gd.setStroke(GRADIENTDRAWABLE_WIDTH, Color.parseColor(borderColor),GRADIENTDRAWABLE_DASHWIDTH,0);
		}else{
			gd.setStroke(0, 0,0,0);
		}
		gd.setCornerRadius(0);// 设置矩形

		gd.setColor(Utils.getSimpleColor(bgColor));
	}
	
	@Override
	protected View setRootView() {
		return Utils.getView(context, R.layout.goods_lists_view);
	}

	@Override
	protected void setUsedView() {
		if(VIEW_ITEMTYPE_ATLAS.equals(layoutType)){
			usedView=rootView.findViewById(R.id.goods_listview);
			adapter = new GoodsListAtlasAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}else if(VIEW_ITEMTYPE_DIALOG.equals(layoutType)){
			usedView=rootView.findViewById(R.id.goods_listview);
			adapter = new GoodsListDialogAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}else if(VIEW_ITEMTYPE_GRIDVIEW.equals(layoutType)){
			// Paged mode uses the container layout holding the pager and indicator, and leaves
			// adapter null.
			if(rows!=0){
				usedView=rootView.findViewById(R.id.goods_layout);
				viewPager=(MyViewPager)rootView.findViewById(R.id.goods_viewpager);
				indicator=(CirclePageIndicator)rootView.findViewById(R.id.goods_viewpager_indicator);
			}else{
				usedView=rootView.findViewById(R.id.goods_gridview);
				adapter = new GoodsListGridViewAdapter<>(cubeDatas, context,layoutMap,styleMap);
			}
		}else{
			usedView=rootView.findViewById(R.id.goods_listview);
			adapter = new GoodsListAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}
		usedView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void viewFillData() {
		// The first margin entry is zeroed when the page info has no cube content.
		if(Utils.isEmpty(pageInfo.getCubecontent())){
			margin[0]=0;
		}
		setBorderStyle(usedView, bgColor);
		Utils.setMargins(usedView, margin);
		if(VIEW_ITEMTYPE_GRIDVIEW.equals(layoutType)){
			if(rows!=0){
				// In paged mode the padding goes on the pager, not on the container whose height
				// is set below.
				viewPager.setPadding(padding[3], padding[0], padding[1], padding[2]);
				int size = cubeDatas.size();
				int viewnumpage = colums * rows;
				// Ceiling division. Example: 10 items with colums 4 and rows 2 gives 10/8 = 1,
				// plus 1 for the remainder 2, so 2 pages.
				int pageCount = size / viewnumpage + (size % viewnumpage == 0 ? 0 : 1);
				// Item height is the image height plus the title dimension, plus either the price
				// dimension or a second title dimension when prices are shown, plus imgMargin[0]
				// in both price cases.
				if(priceDisplay){
					if(!oldPriceDisplay){
						this.itemHeight=imgHeight+Utils.getDimenValueById(context, R.dimen.goods_gidview_title)+Utils.getDimenValueById(context, R.dimen.goods_gidview_price)+imgMargin[0];
					}else{
						this.itemHeight=imgHeight+Utils.getDimenValueById(context, R.dimen.goods_gidview_title)*2+imgMargin[0];
					}
				}else{
					this.itemHeight=imgHeight+Utils.getDimenValueById(context, R.dimen.goods_gidview_title);
				}
				// Container height is rows of items plus top padding. One page (size <=
				// viewnumpage) hides the indicator and adds bottom padding; more pages add
				// view_gridview_padding_bottom. Example: itemHeight 100, rows 2, top 10, one page
				// with bottom 10 gives 220.
				int height=itemHeight*rows+padding[0];
				if(size<=viewnumpage){
					indicator.setVisibility(View.GONE);
					height+=padding[2];
				}else{
					height+=Utils.getDimenValueById(context, R.dimen.view_gridview_padding_bottom);
				}
				Utils.setViewHeight(usedView, height);
				gridViews = new ArrayList<MyGridView>();
				for (int i = 0; i < pageCount; i++) {
					View gridviewview = Utils.getView(context, R.layout.article_item_gridview);
					MyGridView gv = (MyGridView) gridviewview.findViewById(R.id.article_gridview_item);
					// Each page's adapter gets the whole list plus its page index and page size,
					// from which it picks its own slice.
					gv.setAdapter(new GoodsHorizontalGridViewAdapter(context,cubeDatas, i, viewnumpage,layoutMap,styleMap));
					gv.setNumColumns(colums);
					gridViews.add(gv);
				}
				viewPager.setAdapter(new MyViewPagerAdapter(context, gridViews));
				viewPager.setSelected(true);
				indicator.setViewPager(viewPager);
				indicator.setCurrentItem(0);
				// A limit equal to the page count keeps every page's grid alive, so swiping never
				// re-creates them.
				viewPager.setOffscreenPageLimit(pageCount);
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						indicator.setCurrentItem(position);
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
					
					@Override
					public void onPageScrollStateChanged(int state) {}
					
				});
				// Utils.refresh runs only when there is more than one page to move between.
				if(pageCount>1){
					Utils.refresh(viewPager, pageCount);
				}
			}else{
				// Unpaged grid: padding goes straight on the grid, and the PauseOnScrollListener
				// pauses image loading only while flinging.
				usedView.setPadding(padding[3], padding[0], padding[1], padding[2]);
				((MyGridView)usedView).setNumColumns(colums);
				((MyGridView)usedView).setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
				((MyGridView)usedView).setAdapter(adapter);
			}
		}else{
			// List layouts use the adapter from setUsedView, and setSelection(0) starts the list
			// at its first row.
			usedView.setPadding(padding[3], padding[0], padding[1], padding[2]);
			((MyListView)usedView).setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
			((MyListView)usedView).setAdapter(adapter);
			((MyListView)usedView).setSelection(0);
		}
	}

}
