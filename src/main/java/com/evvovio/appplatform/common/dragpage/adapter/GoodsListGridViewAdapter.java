/*
 * Binds product cells for an expanded grid, using the same item data and inherited styling as the
 * dialog list but a different layout: the image on top, then the title, then a nav body holding
 * the prices and the cart icon. Views are looked up and styled once per inflated cell and kept in
 * a ViewHolder tag. Each getView call then rebinds the text, image, prices and click handlers to
 * the CubeData at that position. This grid has no separator line, and it sets the image height
 * directly instead of a derived row height.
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

/**
 * 展开商品列表
 * 
 *
 */
public class GoodsListGridViewAdapter<T> extends BaseDragAdapter<T> {

	public GoodsListGridViewAdapter(List<T> cubeDataList, Context context, Map<String, Object> layoutMap, Map<String,Object> styleMap) {
		super(cubeDataList, context, layoutMap, styleMap);
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item_gridview, null);

			holder.goodsMainLayout = (RelativeLayout) convertView.findViewById(R.id.goods_main_layout);
			holder.goodsNavBody = (RelativeLayout) convertView.findViewById(R.id.goods_nav_body);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_item_oldprice);
			holder.goodsCart = (ImageView) convertView.findViewById(R.id.goods_item_cart);

			// When there is no layoutMap, these views keep the visibility that the inflated layout
			// gives them.
			if (layoutMap != null) {
				// 名称
				setViewVisibility(holder.goodsTitle, "title-display");

				// 图片
				setViewVisibility(holder.goodsImg, "image-display");

				// The price-display key controls the whole nav body. When it is false, the body,
				// the cart and both prices are hidden whatever their own keys say. When it is
				// true, the body is shown and each child follows its own key.
				if (getBoolByMapKey("price-display")) {
					// 导航条
					holder.goodsNavBody.setVisibility(View.VISIBLE);
					// 购物车
					setViewVisibility(holder.goodsCart, "icon-display");

					// 价格
					setViewVisibility(holder.goodsPrice, "price-display");
					setViewVisibility(holder.goodsOldPrice, "oldprice-display");
				} else {
					holder.goodsNavBody.setVisibility(View.GONE);
					holder.goodsCart.setVisibility(View.GONE);
					holder.goodsPrice.setVisibility(View.GONE);
					holder.goodsOldPrice.setVisibility(View.GONE);
				}
			}

			if (likeCard) {		//"Card"
				setGoodsBorderStyle(holder.goodsMainLayout);
			} else {	//"simple"
				holder.goodsMainLayout.setBackgroundColor(Color.TRANSPARENT);
			}

			// The image's height and margins, and the text margins of the title and the nav body,
			// all take the same inherited imgMargin value.
			holder.goodsImg.setBackgroundColor(Color.TRANSPARENT);
			Utils.setViewHeight(holder.goodsImg, imgHeight);
			Utils.setMargins(holder.goodsImg, imgMargin);
			Utils.setTextMargins(holder.goodsTitle, imgMargin);
			Utils.setTextMargins(holder.goodsNavBody, imgMargin);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// This cast throws ClassCastException unless the list holds CubeData.
		final CubeData cubeData = (CubeData) cubeDataList.get(position);

		// 设置文字
		holder.goodsTitle.setText(cubeData.getName());
		holder.goodsTitle.setTextSize(fontSize);
		holder.goodsTitle.setTextColor(Color.parseColor(textColor));

		// 设置图片
		imageLoader.displayImage(cubeData.getImageurl(), holder.goodsImg);

		// 设置价格
		holder.goodsPrice.setText("\uffe5" + cubeData.getBottomleft());
		holder.goodsPrice.setTextSize(priceSize);
		holder.goodsPrice.setTextColor(Color.parseColor(priceColor));
		holder.goodsOldPrice.setText("\uffe5" + cubeData.getBottomright());
		holder.goodsOldPrice.setTextSize(oldPriceSize);
		holder.goodsOldPrice.setTextColor(Color.parseColor(oldPriceColor));
		// setFlags replaces all of the paint's flags, so anti-aliasing is set again together with
		// the strike-through.
		holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

		displayCartImage(cartUrl, holder.goodsCart);

		// Both listeners are set again on each bind so taps open the product at this position. A
		// tap on the cell passes 0 as the last argument, and a tap on the cart passes 1.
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
	 * Keeps the cell's child views so that recycled cells skip the lookups.
	 */
	class ViewHolder {
		private ImageView goodsCart;
		private ImageView goodsImg;
		private RelativeLayout goodsNavBody;
		private RelativeLayout goodsMainLayout;
		private TextView goodsTitle;
		private TextView goodsPrice;
		private TextView goodsOldPrice;
	}

}
