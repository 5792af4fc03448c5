/*
 * Supplies the rows of a goods list in the atlas layout, one CubeData per position. A row's views
 * are looked up, shown or hidden and styled once, when it is first inflated, and cached in a
 * ViewHolder on its tag. Every call then writes the item's name, price, old price, picture and
 * cart icon and binds both tap listeners again. Sizes, colours, card mode and the image loader
 * come from fields the adapter inherits.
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
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 图集商品样式：大图在上，名称和价格在下
 * @param <T>
 */
public class GoodsListAtlasAdapter<T> extends BaseDragAdapter<T> {

	public GoodsListAtlasAdapter(List<T> cubeDataList, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		super(cubeDataList, context, layoutMap, styleMap);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder, visibility and frame, so only the per-item values below
		// are written again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item_atlas, null);
			holder.goodsMainLayout = (LinearLayout) convertView.findViewById(R.id.goods_main_layout);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.goods_item_oldprice);
			holder.goodsCart = (ImageView) convertView.findViewById(R.id.goods_item_cart);

			// With no layout map every part keeps the visibility set in the row layout.
			if (layoutMap != null) {
				setViewVisibility(holder.goodsImg, "image-display");
				setViewVisibility(holder.goodsTitle, "title-display");
				setViewVisibility(holder.goodsCart, "icon-display");
				setViewVisibility(holder.goodsPrice, "price-display");
				setViewVisibility(holder.goodsOldPrice, "oldprice-display");
			}

			// The frame style is chosen once per inflated row from the inherited likeCard flag.
			if (likeCard) {		//"Card"
				setGoodsBorderStyle(holder.goodsMainLayout);
			} else {	//"simple"
				// Color.parseColor throws IllegalArgumentException for a colour string it cannot
				// read.
				holder.goodsMainLayout.setBackgroundColor(Color.parseColor(bgColor));
			}
			// The picture takes the whole width of the row, imgHeight tall.
			Utils.setViewHeight(holder.goodsImg, imgHeight);
			Utils.setMargins(holder.goodsImg, imgMargin);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// cubeDataList is typed T, but the items must be CubeData or this cast throws
		// ClassCastException.
		final CubeData cubeData = (CubeData) cubeDataList.get(position);
		holder.goodsTitle.setText(cubeData.getName());
		holder.goodsTitle.setTextSize(fontSize);
		holder.goodsTitle.setTextColor(Color.parseColor(textColor));

		// bottomleft is shown as the price and bottomright as the old price, each after a yuan
		// sign; for example a bottomleft of 19.9 reads ￥19.9.
		holder.goodsPrice.setText("￥" + cubeData.getBottomleft());
		holder.goodsPrice.setTextSize(priceSize);
		holder.goodsPrice.setTextColor(Color.parseColor(priceColor));

		holder.goodsOldPrice.setText("￥" + cubeData.getBottomright());
		holder.goodsOldPrice.setTextSize(oldPriceSize);
		holder.goodsOldPrice.setTextColor(Color.parseColor(oldPriceColor));
		// setFlags replaces all of the paint's flags, so anti-aliasing is listed again beside the
		// strike-through.
		holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线

		// The loader fetches the picture asynchronously, so it can appear after the row is already
		// on screen.
		imageLoader.displayImage(cubeData.getImageurl(), holder.goodsImg);
		displayCartImage(cartUrl, holder.goodsCart);

		// Both listeners are set on every call, not only on inflate, so that a recycled row opens
		// the item now at this position; the cart sends flag 1 and the row flag 0 to the same
		// product screen.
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
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private LinearLayout goodsMainLayout;
		private ImageView goodsImg;
		private TextView goodsTitle;
		private TextView goodsPrice;
		private TextView goodsOldPrice;
		private ImageView goodsCart;
	}

}
