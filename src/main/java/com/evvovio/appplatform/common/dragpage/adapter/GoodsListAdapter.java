/*
 * Builds the rows of a vertical product list, one row per CubeData, each with an image, a title, a
 * current price, a struck-through old price and a cart icon. The constructor enlarges the
 * inherited itemHeight, and getView then applies that height to each row. Visibility, size and
 * title wrapping are set once when a row is inflated, and the row's ViewHolder is kept as its tag.
 * On every call the adapter updates the separator line for the position and binds the item's data.
 * A tap on the row opens ProductDetailActivity with mode 0, and a tap on the cart icon opens it
 * with mode 1.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 列表商品样式显示类
 * @param <T>
 */
public class GoodsListAdapter<T> extends BaseDragAdapter<T> {

	/** 控制是否换行 */
	private static final int MIN_LINE_HEIGHT = 130;
	/**
	 * The maximum number of title lines once the image is tall enough for the title to wrap.
	 */
	private static final int LINES = 2;

	public GoodsListAdapter(List<T> cubeDataList, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		super(cubeDataList, context, layoutMap, styleMap);
		// Adds twice the bottom dimension, e.g. 10px gives 20px more; the sum becomes the row
		// height at inflation.
		itemHeight += Utils.getDimenValueById(context, R.dimen.article_list_common_bottom) * 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Visibility and size settings are applied only when a view is inflated. A recycled view
		// keeps whatever was set when it was created; the separator follows the position below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item_common, null);
			holder.goodsLine = convertView.findViewById(R.id.goods_item_line);
			holder.goodsMainLayout = (LinearLayout) convertView.findViewById(R.id.goods_main_layout);
			holder.goodsItemLayout = (RelativeLayout) convertView.findViewById(R.id.goods_item_layout);

			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_item_oldprice);
			holder.goodsCart = (ImageView) convertView.findViewById(R.id.goods_item_cart);
			
			// Each element is toggled on its own key, so unlike the grid cell, hiding the price
			// leaves the cart and old price governed by their own flags.
			if (layoutMap != null) {
				// 根据显示条件设置标题、图片等的显示或隐藏
				setViewVisibility(holder.goodsImg, "image-display");
				setViewVisibility(holder.goodsTitle, "title-display");
				setViewVisibility(holder.goodsCart, "icon-display");
				setViewVisibility(holder.goodsPrice, "price-display");
				setViewVisibility(holder.goodsOldPrice, "oldprice-display");
			}

			// Card mode draws a border and removes the separator (GONE, taking no space); list
			// mode fills the row with bgColor and styles the separator instead.
			if (likeCard) {
				setGoodsBorderStyle(holder.goodsMainLayout);
				holder.goodsLine.setVisibility(View.GONE);
			} else {
				holder.goodsMainLayout.setBackgroundColor(Color.parseColor(bgColor));
				setSubLineStyle(holder.goodsLine);
			}
			holder.goodsImg.setBackgroundColor(Color.TRANSPARENT);
			Utils.setViewHeightWidth(holder.goodsImg, imgHeight, imgWidth);
			Utils.setViewHeight(holder.goodsItemLayout, imgHeight);
			Utils.setViewHeight(holder.goodsMainLayout, itemHeight);
				
			// With imgHeight 150 the check passes, and the title wraps to at most two lines and
			// ends with an ellipsis; at 130 or less it keeps its inflated line settings.
			if(imgHeight > MIN_LINE_HEIGHT){ //商品标题需换行 
				holder.goodsTitle.setSingleLine(false);
				holder.goodsTitle.setMaxLines(LINES);
				holder.goodsTitle.setEllipsize(TextUtils.TruncateAt.END);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row can land at any position, so the separator is first reset to VISIBLE and
		// then hidden for row 0. INVISIBLE keeps its space so the first row stays the same height
		// as the others.
		if (!likeCard) {
			holder.goodsLine.setVisibility(View.VISIBLE);
			if(position == 0 ) {	//第一条隐藏分隔线 
				holder.goodsLine.setVisibility(View.INVISIBLE); 
			}
		}
		// Elements must be CubeData regardless of T; any other type throws ClassCastException.
		final CubeData cubeData = (CubeData) cubeDataList.get(position);
		holder.goodsTitle.setText(cubeData.getName());
		holder.goodsTitle.setTextSize(fontSize);
		// An unparsable colour string makes parseColor throw on every bind.
		holder.goodsTitle.setTextColor(Color.parseColor(textColor));
		
		holder.goodsPrice.setText("￥" + cubeData.getBottomleft());
		holder.goodsPrice.setTextSize(priceSize);
		holder.goodsPrice.setTextColor(Color.parseColor(priceColor));
		  
		holder.goodsOldPrice.setText("￥"+ cubeData.getBottomright());
		holder.goodsOldPrice.setTextSize(oldPriceSize);
		holder.goodsOldPrice.setTextColor(Color.parseColor(oldPriceColor)); 
		// setFlags overwrites every paint flag, leaving only strike-through and anti-aliasing.
		holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
		
		imageLoader.displayImage(cubeData.getImageurl(), holder.goodsImg);
		
		displayCartImage(cartUrl, holder.goodsCart);
		
		// Both listeners are rebuilt on each bind so they capture the item now shown; the final
		// argument tells the detail screen which was tapped, 1 for the cart and 0 for the row.
		holder.goodsCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.startActivity(context, cubeData, "com.evvovio.appplatform.sell.ui.ProductDetailActivity", "goodslistview", 1);
				
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(context, cubeData, "com.evvovio.appplatform.sell.ui.ProductDetailActivity", "goodslistview", 0);
			}
		});
		return convertView;
	}

	/**
	 * Holds the views found at inflation so a recycled row is rebound without new lookups.
	 */
	class ViewHolder {
		private LinearLayout goodsMainLayout;		//商品主体区域
		private View goodsLine;
		private RelativeLayout goodsItemLayout;
		private ImageView goodsImg;					//商品图片
		private TextView goodsTitle;				//商品标题
		private TextView goodsPrice;				//商品价格
		private TextView goodsOldPrice;
		private ImageView goodsCart;				//购物车图片
	}

}
