/*
 * Fills one page of a paged navigation grid with CubeData cells, inflating the same gridview item
 * layout as PictorialtNavigationGridViewAdapter. Unlike PictorialtNavigationAdapter, it fixes both
 * the image's height and its width, and it takes title visibility from the inherited isDisplay
 * flag rather than from a layout key. Styling happens once per inflated cell; the name, picture
 * and tap target are written on every call.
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
 * One page of the paged navigation grid: image above, name below.
 */
public class PictorialtNavigationHorizontalGridViewAdapter<T> extends BasePageGridViewAdapter<T> {

	/**
	 * currentPage and pageSize go to BasePageGridViewAdapter unchanged; this class reads neither.
	 */
	public PictorialtNavigationHorizontalGridViewAdapter(Context context, List<T> cubeDataList,
			int currentPage, int pageSize, Map<String, Object> layoutMap,
			Map<String, Object> styleMap) {
		super(context, cubeDataList, currentPage, pageSize, layoutMap, styleMap);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pictorialt_navigation_item_gridview, null);
			holder.itemLayout = convertView.findViewById(R.id.pictorial_item_layout);
			holder.img = (ImageView) convertView.findViewById(R.id.pictorial_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.pictorial_item_title);
			// Uses the inherited isDisplay value, so title visibility does not depend on layoutMap
			// being set.
			setViewVisibility(holder.title, isDisplay);
			if (likeCard) {		//"Card"
				setGoodsBorderStyle(holder.itemLayout);
			} else {	//"simple"
				setBorderStyle(holder.itemLayout, bgColor);
			}
			// Both sizes are set here, where the list adapters set only the height.
			Utils.setViewHeightWidth(holder.img, imgHeight, imgWidth);
			Utils.setMargins(holder.img, imgMargin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position indexes cubeDataList directly, and the item must be a CubeData or the cast
		// throws.
		CubeData cubeData = (CubeData) cubeDataList.get(position);
		holder.title.setText(cubeData.getName());
		holder.title.setTextSize(fontSize);
		holder.title.setTextColor(Color.parseColor(textColor));
		displayImageborderAdge(cubeData.getImageurl(), holder.img);
		// Binding on each call keeps a recycled cell pointed at the item now at this position.
		convertView.setOnClickListener(Utils.intentConfigListener(cubeData, context));
		return convertView;
	}

	class ViewHolder {
		private View itemLayout;
		private ImageView img;
		private TextView title;
	}
}
