/*
 * Drives a bottom navigation grid of up to eight text cells laid out in rows of four. getCount
 * trims the list to a count that suits the layout type. getView gives each cell margins according
 * to its column, so the divider-colored background shows through as thin lines between cells.
 * Names are shortened through Utils.subCateName, and the click color feedback is handed to
 * Utils.addClickColor along with the background and selected colors.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

/**
 * 
 * description:底部导航
 */
public class MenuAdapter extends BaseAdapter{
	private Context mContext;
	private List<CubeData> cubeDataList;
	private int bgColor;
	private int textColor;
	/**
	 * Set to the current cell's holder on each getView call.
	 */
	private ViewHolder viewHolder;
	private String layoutType;
	private final static int COLUMS_NUM = 4;
	private final static int MARGIN = 1;
	private final static int C_POSITION_LEFT = 0;
	private final static int C_POSITION_CENTER_LEFT = 1;
	private final static int C_POSITION_CENTER_RIGHT = 2;
	private int dividerColor;
	private int selecteColor;

	public MenuAdapter(Context mContext, List<CubeData> cubeDataList, int bgColor, int textColor, int dividerColor, String layoutType, int selecteColor){
		this.mContext = mContext;
		this.cubeDataList = cubeDataList;
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.layoutType = layoutType;
		this.dividerColor = dividerColor;
		this.selecteColor = selecteColor;
	}

	@Override
	public int getCount() {
		// For "suffix", the count is capped at four: 6 items show 4 and 2 items show 2. Any other
		// type needs at least four items and shows at most eight: 3 items show 0, 6 show 6, and 10
		// show 8.
		if(cubeDataList != null && cubeDataList.isEmpty() != true){
			int size = cubeDataList.size();
			if("suffix".equals(layoutType)){
				size = size >= COLUMS_NUM ? COLUMS_NUM : size;
			}else{
				if(size < COLUMS_NUM){
					size = 0;
				}else if(size > (COLUMS_NUM * 2)){
					size = COLUMS_NUM * 2;
				}
			}
			return size;
		}
		return 0; 
	}

	@Override
	public Object getItem(int position) {
		return cubeDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_home_grid_adapter, null);
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This is the column within a four-wide row; position 5 gives column 1.
		int currentPostion = position % COLUMS_NUM;
		
		// The left column keeps a margin only on its right, the two middle columns on both sides,
		// and the right column only on its left. Each gap between neighbours is therefore two
		// MARGIN widths, and the outer edges stay flush.
		if(currentPostion == C_POSITION_LEFT){
			Utils.setMargins(viewHolder.itemName, 0, 0, MARGIN, 0);
		}else if(C_POSITION_CENTER_LEFT == currentPostion || C_POSITION_CENTER_RIGHT == currentPostion){
			Utils.setMargins(viewHolder.itemName, MARGIN, 0, MARGIN, 0);
		}else{
			Utils.setMargins(viewHolder.itemName, MARGIN, 0, 0, 0);
		}
		
		// The divider color sits behind the name's own background, so it shows only in the margin
		// gaps.
		convertView.setBackgroundColor(dividerColor);
		viewHolder.itemName.setBackgroundColor(bgColor);
		viewHolder.itemName.setText(Utils.subCateName(cubeDataList.get(position).getName()));
		viewHolder.itemName.setTextColor(textColor);

		Utils.addClickColor(viewHolder.itemName, cubeDataList, mContext, position, bgColor, selecteColor);
		return convertView;
	}
	
	class ViewHolder {
		private TextView itemName;
	}
	
}
