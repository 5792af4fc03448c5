/*
 * Binds product rows for a side-panel list, each showing a name, an image, a price, a
 * struck-through old price and a cart icon, all styled from settings kept by BaseDragAdapter. The
 * constructor works out the row height once. getView inflates a row the first time it is needed,
 * applies the adapter-wide visibility and card-or-simple style, and stores the looked-up views in
 * a ViewHolder set as the row's tag. On every call, for new or recycled rows, it then rebinds the
 * text, image, prices and both click handlers to the CubeData at that position.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
 * 侧栏模块商品列表
 * 
 *
 */
public class GoodsListDialogAdapter<T> extends BaseDragAdapter<T> {
	/**
	 * Set to the current row's holder on every getView call; it carries nothing from one call to
	 * the next.
	 */
	private ViewHolder holder;

	public GoodsListDialogAdapter(List<T> cubeDataList, Context context, Map<String, Object> layoutMap, Map<String,Object> styleMap) {
		super(cubeDataList, context, layoutMap, styleMap);
		// Row height is the image height plus twice the goods_dialog_cart dimension; an imgHeight
		// of 100 and a dimension of 20 give 140.
		itemHeight = imgHeight + Utils.getDimenValueById(context, R.dimen.goods_dialog_cart) * 2;
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item_dialog, null);
			holder.goodsLine = convertView.findViewById(R.id.goods_item_line);
			holder.goodsMainLayout = (LinearLayout) convertView.findViewById(R.id.goods_main_layout);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsItemLayout = (RelativeLayout) convertView.findViewById(R.id.goods_item_layout);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_item_oldprice);
			holder.goodsCart = (ImageView) convertView.findViewById(R.id.goods_item_cart);
			// Visibility and style are applied only when a row is first inflated, because they
			// come from adapter-wide settings that a recycled row already carries.
			if (layoutMap != null) {
				setViewVisibility(holder.goodsTitle, "title-display");
				setViewVisibility(holder.goodsPrice, "price-display");
				setViewVisibility(holder.goodsCart, "icon-display");
				setViewVisibility(holder.goodsOldPrice, "oldprice-display");
			}

			// Card rows get a border and lose the separator; simple rows get a transparent
			// background and a styled separator instead.
			if (likeCard) {		//"Card"
				setGoodsBorderStyle(holder.goodsMainLayout);
				holder.goodsLine.setVisibility(View.GONE);
			} else {	//"simple"
				holder.goodsMainLayout.setBackgroundColor(Color.TRANSPARENT);
				setSubLineStyle(holder.goodsLine);
			}
			Utils.setViewHeight(holder.goodsMainLayout, itemHeight);
			Utils.setMargins(holder.goodsItemLayout, imgMargin);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The separator is made visible again first, so a recycled row that last sat at position 0
		// gets its line back.
		if (!likeCard) {
			holder.goodsLine.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE, so the first row keeps the separator's space but
			// draws no line at the top of the list.
			if (position == 0) {
				// 去掉goodsLine
				holder.goodsLine.setVisibility(View.INVISIBLE);
			}
		}

		// This cast throws ClassCastException unless the list holds CubeData.
		final CubeData cubeData = (CubeData) cubeDataList.get(position);

		// 设置文字
		holder.goodsTitle.setText(cubeData.getName());
		holder.goodsTitle.setTextSize(fontSize);
		holder.goodsTitle.setTextColor(Color.parseColor(textColor));

		// 设置图片
		imageLoader.displayImage(cubeData.getImageurl(), holder.goodsImg);

		displayCartImage(cartUrl, holder.goodsCart);

		// 设置价格
		holder.goodsPrice.setText("\uffe5" + cubeData.getBottomleft());
		holder.goodsPrice.setTextSize(priceSize);
		holder.goodsPrice.setTextColor(Color.parseColor(priceColor));
		// Both prices put the U+FFE5 currency sign in front of the raw value from the item.
		holder.goodsOldPrice.setText("\uffe5" + cubeData.getBottomright());
		holder.goodsOldPrice.setTextSize(oldPriceSize);
		holder.goodsOldPrice.setTextColor(Color.parseColor(oldPriceColor));
		// setFlags replaces all of the paint's flags, so anti-aliasing has to be set again
		// alongside the strike-through.
		holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

		// Both listeners are set on every bind so they capture this position's CubeData rather
		// than the item the row showed before. A tap on the cart passes 1 as the last argument,
		// and a tap on the row passes 0.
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
	 * Keeps the row's child views so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView goodsImg;
		private ImageView goodsCart;
		private LinearLayout goodsMainLayout;
		private RelativeLayout goodsItemLayout;
		private View goodsLine;
		private TextView goodsTitle;
		private TextView goodsPrice;
		private TextView goodsOldPrice;
	}

}
