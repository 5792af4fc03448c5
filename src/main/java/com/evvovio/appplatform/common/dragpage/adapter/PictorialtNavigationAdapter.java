/*
 * Fills navigation cells from CubeData items with an item layout chosen at construction, so the
 * subclasses differ only by the layout id they pass. Each cell is looked up, styled and cached on
 * its first inflation. Each call then writes the item's name and picture, and a tap starts the
 * item's link intent through Utils.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 导航图文列表：图片在左，名称在右。The other navigation layouts differ only in their item layout.
 */
public class PictorialtNavigationAdapter<T> extends BaseDragAdapter<T> {

	/**
	 * Every layout passed in must hold views with the ids pictorial_item_layout,
	 * pictorial_item_img and pictorial_item_title, since getView looks them up by those ids in
	 * every variant.
	 */
	private final int itemLayoutId;

	public PictorialtNavigationAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap) {
		this(objs, context, layoutMap, styleMap, R.layout.pictorialt_navigation_item);
	}

	protected PictorialtNavigationAdapter(List<T> objs, Context context,
			Map<String, Object> layoutMap, Map<String, Object> styleMap, int itemLayoutId) {
		super(objs, context, layoutMap, styleMap);
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
			// Kept as a plain View, so the layout may use any kind of view as the cell frame.
			holder.itemLayout = convertView.findViewById(R.id.pictorial_item_layout);
			holder.img = (ImageView) convertView.findViewById(R.id.pictorial_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.pictorial_item_title);
			if (layoutMap != null) {
				setViewVisibility(holder.title, "title-display");
			}
			// likeCard, the sizes and the colours are inherited fields; the frame style is chosen
			// once per inflated cell.
			if (likeCard) {		//"Card"
				setGoodsBorderStyle(holder.itemLayout);
			} else {	//"simple"
				setBorderStyle(holder.itemLayout, bgColor);
			}
			Utils.setViewHeight(holder.img, imgHeight);
			Utils.setMargins(holder.img, imgMargin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The items must be CubeData or this cast throws ClassCastException.
		CubeData cubeData = (CubeData) cubeDataList.get(position);
		holder.title.setText(cubeData.getName());
		holder.title.setTextSize(fontSize);
		holder.title.setTextColor(Color.parseColor(textColor));
		displayImageborderAdge(cubeData.getImageurl(), holder.img);
		// The listener is built again on each call so that a recycled cell opens the item now at
		// this position; an item with no recognised link does nothing when tapped.
		convertView.setOnClickListener(Utils.intentConfigListener(cubeData, context));
		return convertView;
	}

	class ViewHolder {
		private View itemLayout;
		private ImageView img;
		private TextView title;
	}
}
