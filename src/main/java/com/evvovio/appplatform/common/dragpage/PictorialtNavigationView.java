/*
 * Builds an image-and-text navigation block whose layoutType picks one of four list adapters, a
 * single grid, or, for the gridview type with nonzero rows, a ViewPager of grids with a page
 * indicator. parseViewLayout sets columns and rows, which parseViewStyle uses to decide bottom
 * padding, so it has to run first. setUsedView picks usedView and the adapter from rootView, and
 * viewFillData styles that view, sizes the pager and builds one grid per page. Padding follows the
 * top, right, bottom, left order seen in the setPadding calls.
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
import com.evvovio.appplatform.common.dragpage.adapter.MyViewPagerAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationBigTitlAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationDialogAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationHorizontalGridViewAdapter;
import com.evvovio.appplatform.common.dragpage.adapter.PictorialtNavigationTitleBgAdapter;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.MyViewPager;

import java.util.ArrayList;

/**
 * 导航图文展示
 *
 */
public class PictorialtNavigationView extends BaseDragView {

	private static final int GRADIENTDRAWABLE_WIDTH=1;
	private static final int GRADIENTDRAWABLE_DASHWIDTH=6;
	/**
	 * Public layoutType values; any other value, including null, falls through to
	 * PictorialtNavigationAdapter.
	 */
	public static final String PICTORIALT_NAVIGATION_DEFAULT="default";
	public static final String PICTORIALT_NAVIGATION_BIGTITLE="bigtitle";
	public static final String PICTORIALT_NAVIGATION_TITLEBG="titlebg";
	public static final String PICTORIALT_NAVIGATION_DIALOG="dialog";
	public static final String PICTORIALT_NAVIGATION_GRIDVIEW="gridview";
	protected int height;
	/**
	 * Columns per grid row; times rows gives the items on one page in paged mode.
	 */
	private int colums;
	private int rows;
	private MyViewPager viewPager;
	private CirclePageIndicator indicator;
	private ArrayList<MyGridView> gridViews;
	private BaseAdapter adapter;
	/**
	 * Style-map item height, increased in viewFillData before the paged height is computed.
	 */
	protected int itemHeight;
	
	public PictorialtNavigationView(Context context, ImageLoader imageLoader,
			LayoutPageInfo pageInfo) {
		super(context, imageLoader, pageInfo);
	}

	@Override
	protected void parseViewLayout() {
		this.colums=Utils.getNumMapByKey(layoutMap, "colums");
		this.rows=Utils.getNumMapByKey(layoutMap, "rows");
	}

	@Override
	protected void parseViewStyle() {
		this.borderColor=Utils.getMapValueByKey(styleMap, "border-color");
		this.itemHeight=Utils.getNumValueHeight(context, styleMap, "itemheight");
		this.margin=Utils.getString2IntArray(context, styleMap, "margin");
		this.padding=Utils.getString2IntArray(context, styleMap, "padding");
		// Both defaults read the same dimension: the edge value goes to top and the sides, the
		// custom value to bottom.
		int defaultEdgePadding = context.getResources().getDimensionPixelSize(R.dimen.article_list_common_bottom); 
		int defaultCustomPadding = context.getResources().getDimensionPixelSize(R.dimen.article_list_common_bottom); 
		// A gridview with no padding set gets the default on the left (index 3) and right (index
		// 1).
		if(PICTORIALT_NAVIGATION_GRIDVIEW.equals(layoutType)&&Utils.paddingisNull(padding)){
			padding[3]=defaultEdgePadding;
			padding[1]=defaultEdgePadding;
		}
		// Bottom padding is added only when items fit on one page; in the paged case the extra
		// bottom space is added to the pager height instead.
		if(Utils.paddingisNull(padding)){
			padding[0]=defaultEdgePadding;
			if(rows!=0&&cubeDatas.size()>colums*rows){
				// 翻页的情况
			}else{
				padding[2]=defaultCustomPadding;
			}
		}else{
			// Explicit padding keeps its values and gets the defaults added to top and bottom.
			padding[0]+=defaultEdgePadding;
			padding[2]+=defaultCustomPadding;
		}
	}

	
	/**
	 * Requires a GradientDrawable background; mutate() keeps the changes off shared drawables. A
	 * non-empty borderColor must be a format Color.parseColor accepts.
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
		return Utils.getView(context, R.layout.pictorialt_navigation_view);
	}

	@Override
	protected void setUsedView() {
		if(PICTORIALT_NAVIGATION_TITLEBG.equals(layoutType)){
			usedView=rootView.findViewById(R.id.pictorial_listview);
			adapter = new PictorialtNavigationTitleBgAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}else if(PICTORIALT_NAVIGATION_BIGTITLE.equals(layoutType)){
			usedView=rootView.findViewById(R.id.pictorial_listview);
			adapter = new PictorialtNavigationBigTitlAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}else if(PICTORIALT_NAVIGATION_DIALOG.equals(layoutType)){
			usedView=rootView.findViewById(R.id.pictorial_listview);
			adapter = new PictorialtNavigationDialogAdapter<>(cubeDatas, context,layoutMap,styleMap);
		}else if(PICTORIALT_NAVIGATION_GRIDVIEW.equals(layoutType)){
			// Paged mode uses the container with the pager and indicator and creates no adapter
			// here.
			if(rows!=0){
				usedView=rootView.findViewById(R.id.pictorial_layout);
				viewPager=(MyViewPager)rootView.findViewById(R.id.pictorial_viewpager);
				indicator=(CirclePageIndicator)rootView.findViewById(R.id.pictorial_viewpager_indicator);
			}else{
				usedView=rootView.findViewById(R.id.pictorial_gridview);
				adapter = new PictorialtNavigationGridViewAdapter<>(cubeDatas, context,layoutMap,styleMap);
			}
		}else{
			usedView=rootView.findViewById(R.id.pictorial_listview);
			adapter = new PictorialtNavigationAdapter<>(cubeDatas, context,layoutMap,styleMap);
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
		// Unlike the paged goods list, padding here goes on usedView for every layout, including
		// the paged container.
		usedView.setPadding(padding[3], padding[0], padding[1], padding[2]);
		if(PICTORIALT_NAVIGATION_GRIDVIEW.equals(layoutType)){
			if(rows!=0){
				int size = cubeDatas.size();
				int viewnumpage = colums * rows;
				// Ceiling division. Example: 9 items with colums 4 and rows 2 gives 9/8 = 1, plus
				// 1 for the remainder, so 2 pages.
				int pageCount = size / viewnumpage + (size % viewnumpage == 0 ? 0 : 1);
				int divider=Utils.getDimenValueById(context, R.dimen.article_list_common_bottom);
				int navigation_padding_bottom = context.getResources().getDimensionPixelSize(R.dimen.navigation_singleview_padding);
				// Item height grows by two of the common divider dimension before the row total is
				// taken.
				itemHeight+=Utils.getDimenValueById(context, R.dimen.article_list_common_bottom)*2;
				// Each row takes item height plus navigation padding plus a divider, and one
				// divider closes the grid. Example: itemHeight 120, nav 8, divider 10, rows 2
				// gives 138 * 2 + 10 = 286.
				int height=(itemHeight + navigation_padding_bottom+divider) * rows+divider;
				if(size<=viewnumpage){
					indicator.setVisibility(View.GONE);
				}else{
					// With more than one page the height also takes a divider, the navigation
					// padding and twice view_gridview_padding_bottom as room for the indicator.
					height=height+divider+navigation_padding_bottom+Utils.getDimenValueById(context, R.dimen.view_gridview_padding_bottom)*2;
				}
				Utils.setViewHeight(usedView, height);
				gridViews = new ArrayList<MyGridView>();
				for (int i = 0; i < pageCount; i++) {
					View gridviewview = Utils.getView(context, R.layout.article_item_gridview);
					MyGridView gv = (MyGridView) gridviewview.findViewById(R.id.article_gridview_item);
					// Each page's adapter gets the full list plus its page index and page size,
					// from which it picks its own slice.
					gv.setAdapter(new PictorialtNavigationHorizontalGridViewAdapter(context,cubeDatas, i, viewnumpage,layoutMap,styleMap));
					gv.setNumColumns(colums);
					gridViews.add(gv);
				}
				viewPager.setAdapter(new MyViewPagerAdapter(context, gridViews));
				viewPager.setSelected(true);
				indicator.setViewPager(viewPager);
				indicator.setCurrentItem(0);
				// A limit equal to the page count keeps every page's grid alive while swiping.
				viewPager.setOffscreenPageLimit(pageCount);
				// Keeps the indicator's current dot in step with the selected page.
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
				// Utils.refresh runs only when there are at least two pages.
				if(pageCount>1){
					Utils.refresh(viewPager, pageCount);
				}
			}else{
				((MyGridView)usedView).setNumColumns(colums);
				((MyGridView)usedView).setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
				((MyGridView)usedView).setAdapter(adapter);
			}
		}else{
			((MyListView)usedView).setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
			((MyListView)usedView).setAdapter(adapter);
		}
	}

}
