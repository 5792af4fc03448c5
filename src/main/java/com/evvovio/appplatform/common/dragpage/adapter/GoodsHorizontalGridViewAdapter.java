/*
 * Builds the cells of one page of a paged product grid, one cell per CubeData, each showing an
 * image, a title, a price row with current and struck-through old price, and a cart icon. The
 * constructor enlarges the inherited itemHeight and caches the price-row height. getView sets up
 * layout and visibility only when it inflates a cell and stores a ViewHolder as the view's tag. On
 * every call it binds the item's data and sets two listeners. Both listeners open
 * ProductDetailActivity with the item; the last argument is 0 for a cell tap and 1 for a cart tap.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

public class GoodsHorizontalGridViewAdapter<T> extends BasePageGridViewAdapter<T> {

	// 商品价格区域高度
	private int priceHeight;	

	public GoodsHorizontalGridViewAdapter(Context context, List<T> cubeDataList,
			int currentPage, int pageSize, Map<String, Object> layoutMap,
			Map<String, Object> styleMap) {
		super(context, cubeDataList, currentPage, pageSize, layoutMap, styleMap);
		// Adds twice the bottom dimension to itemHeight, so a bottom value of 10px makes each cell
		// 20px taller.
		itemHeight += Utils.getDimenValueById(context, R.dimen.article_list_common_bottom) * 2;
		// Cached because getView uses it both as the row height and as the cart icon's square
		// size.
		priceHeight = Utils.getDimenValueById(context, R.dimen.goods_gidview_price);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_singleview_gridview,
					null);
			holder.goodsMainLayout = (RelativeLayout) convertView.findViewById(R.id.goods_main_layout);
			holder.goodsNavBody = (RelativeLayout) convertView.findViewById(R.id.goods_nav_body);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_item_oldprice);
			holder.goodsCart = (ImageView) convertView.findViewById(R.id.goods_item_cart);

			if (layoutMap != null) {
				// 根据显示条件设置标题、图片等的显示或隐藏
				setViewVisibility(holder.goodsTitle, "title-display");
				setViewVisibility(holder.goodsImg, "image-display");
				
				// price-display controls the whole price row: when it is false the row and all
				// three of its children are hidden, whatever icon-display or oldprice-display say.
				if(getBoolByMapKey("price-display")){
					holder.goodsNavBody.setVisibility(View.VISIBLE);
					setViewVisibility(holder.goodsCart, "icon-display");
					setViewVisibility(holder.goodsPrice, "price-display");
					setViewVisibility(holder.goodsOldPrice, "oldprice-display");
					
					// With only the current price shown, the row is priceHeight tall. With the old
					// price as well, the row takes the title dimension and the cart icon becomes a
					// priceHeight square pinned right and vertically centred.
					if(!getBoolByMapKey("oldprice-display")) {	//如果旧价格不显示
						Utils.setViewHeight(holder.goodsNavBody, priceHeight);
					} else {
						Utils.setViewHeight(holder.goodsNavBody, Utils.getDimenValueById(context, R.dimen.goods_gidview_title));
						// The new params replace the cart's inflated layout params entirely, so
						// any rules or margins set in XML no longer apply.
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(priceHeight, priceHeight);
						param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						param.addRule(RelativeLayout.CENTER_VERTICAL);
						holder.goodsCart.setLayoutParams(param);
						
					}
				} else {
					holder.goodsNavBody.setVisibility(View.GONE);
					holder.goodsCart.setVisibility(View.GONE);
					holder.goodsPrice.setVisibility(View.GONE);
					holder.goodsOldPrice.setVisibility(View.GONE);
				}
			}

			// Card style draws a border around the cell; otherwise the cell background is cleared
			// to transparent.
			if (likeCard) {
				setGoodsBorderStyle(holder.goodsMainLayout);
			}else{
				holder.goodsMainLayout.setBackgroundColor(Color.TRANSPARENT);
			}
			holder.goodsImg.setBackgroundColor(Color.TRANSPARENT);
			Utils.setViewHeightWidth(holder.goodsImg, imgHeight, imgWidth);
			Utils.setImageMargins(holder.goodsImg, imgMargin);
			Utils.setTextMargins(holder.goodsTitle, imgMargin);
			Utils.setTextMargins(holder.goodsNavBody, imgMargin);
			
			// Everything above runs only for a freshly inflated view. A recycled view keeps the
			// visibility and sizes it was given here, and only the binding below runs again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every list element to be a CubeData whatever T is; any other element
		// type throws ClassCastException.
		final CubeData cubeData = (CubeData) cubeDataList.get(position);
		holder.goodsTitle.setText(cubeData.getName());
		holder.goodsTitle.setTextSize(fontSize);
		// Color.parseColor throws IllegalArgumentException on an unparsable colour string, and it
		// runs on every bind.
		holder.goodsTitle.setTextColor(Color.parseColor(textColor));

		imageLoader.displayImage(cubeData.getImageurl(), holder.goodsImg);
		holder.goodsPrice.setText("￥" + cubeData.getBottomleft());
		holder.goodsPrice.setTextSize(priceSize);
		holder.goodsPrice.setTextColor(Color.parseColor(priceColor));
		
		holder.goodsOldPrice.setText("￥"+ cubeData.getBottomright());
		holder.goodsOldPrice.setTextSize(oldPriceSize);
		holder.goodsOldPrice.setTextColor(Color.parseColor(oldPriceColor));
		// setFlags replaces all of the paint's flags, leaving only strike-through and
		// anti-aliasing.
		holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
		
		displayCartImage(cartUrl, holder.goodsCart);
		// New listeners are made on every bind so they capture this position's cubeData; a
		// recycled view would otherwise open the product it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(context, cubeData, "com.evvovio.appplatform.sell.ui.ProductDetailActivity", "goodslistview", 0);
			}
		});
		holder.goodsCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.startActivity(context, cubeData, "com.evvovio.appplatform.sell.ui.ProductDetailActivity", "goodslistview", 1);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the child views found at inflation so rebinding a recycled cell needs no findViewById
	 * lookups.
	 */
	class ViewHolder {
		private RelativeLayout goodsMainLayout;
		private RelativeLayout goodsNavBody;
		private ImageView goodsImg;
		private TextView goodsTitle;
		private TextView goodsPrice;
		private TextView goodsOldPrice;
		private ImageView goodsCart;
	}

}
