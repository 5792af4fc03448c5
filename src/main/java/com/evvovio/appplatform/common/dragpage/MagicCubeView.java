/*
 * Lays out a block of tiles inside an AbsoluteLayout, each showing an image and an optional title
 * and opening a target on click. parseViewLayout keeps the raw coordinates string and the title
 * flag, and parseViewStyle reads height, font, color, border and spacing values. viewFillData
 * turns the coordinates into sorted MagicCubeBean objects, pairs the i-th bean with the i-th
 * CubeData and adds one inflated tile per bean. Clicks go through the inner Listener, which builds
 * an Intent from that tile's CubeData.
 */
package com.evvovio.appplatform.common.dragpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.dragpage.bean.LayoutPageInfo;
import com.evvovio.appplatform.common.dragpage.bean.MagicCubeBean;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.utils.WidgetController;

import java.util.List;

public class MagicCubeView extends BaseDragView {
	private static final int GRADIENTDRAWABLE_WIDTH=1;
	private static final int GRADIENTDRAWABLE_DASHWIDTH=6;
	private boolean titleDisplay;
	protected int[] imgMargin;
	protected String textColor;
	private int fontSize;
	private boolean borderDisplay;
	/**
	 * Raw coordinate text, defaulting to an empty string; it is only parsed into beans in
	 * viewFillData.
	 */
	private String coordinates;
	private AbsoluteLayout mainLayout;
	/**
	 * Fixed height applied to the whole tile layout.
	 */
	private int height;
	
	public MagicCubeView(Context context, ImageLoader imageLoader, LayoutPageInfo pageInfo) {
		super(context, imageLoader, pageInfo);
	}

	@Override
	protected void parseViewLayout() {
		this.coordinates=Utils.getMapValueByKey(layoutMap, "coordinates","");
		this.titleDisplay=Utils.getBoolByMapKey(layoutMap, "title-display");
	}

	@Override
	protected void parseViewStyle() {
		this.height=Utils.getNumValueHeight( styleMap, "height");
		this.fontSize=Utils.getFontSize( styleMap, "font-size");
		this.textColor=Utils.getTextColorMapByKey(styleMap, "color");
		this.borderDisplay=Utils.getBoolByMapKey(styleMap, "border-display");
		this.imgMargin=Utils.getString2IntArray(styleMap, "img-margin");
		this.margin=Utils.getString2IntArray(styleMap, "margin");
		this.padding=Utils.getString2IntArray(styleMap, "padding");
	}

	
	/**
	 * Here the border depends on the borderDisplay flag, not on whether a color is present. The
	 * color comes from the inherited borderColor, which this class's parseViewStyle never assigns,
	 * and it must be a format Color.parseColor accepts.
	 */
	protected void setBorderStyle(View view,String bgColor){
		GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
		if(borderDisplay){
			gd.setStroke(GRADIENTDRAWABLE_WIDTH, Color.parseColor(borderColor),GRADIENTDRAWABLE_DASHWIDTH,0);
		}else{
			gd.setStroke(0, 0,0,0);
		}
		gd.setCornerRadius(0);// 设置矩形

		gd.setColor(Utils.getSimpleColor(bgColor));
	}
	
	@Override
	protected View setRootView() {
		return Utils.getView(context, R.layout.magic_cube_view);
	}

	@Override
	protected void setUsedView() {
		mainLayout=(AbsoluteLayout)rootView.findViewById(R.id.magic_main_layout);
		usedView=mainLayout;
		// The layout is made visible only when there is cube data; with null or empty data its
		// visibility is left as inflated.
		if (cubeDatas != null && !cubeDatas.isEmpty()) {
			mainLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void viewFillData() {
		if(Utils.isEmpty(pageInfo.getCubecontent())){
			margin[0]=0;
		}
		// Tile count and order come from the coordinates string, not from cubeDatas.
		List<MagicCubeBean> magicCubeBeans=Utils.sortMagicList(this.coordinates, new TypeReference<List<MagicCubeBean>>() { });
		Utils.setViewHeight(usedView, height);
		mainLayout.setPadding(padding[3], padding[0], padding[1], padding[2]);
		Utils.setMargins(mainLayout, margin);
		// Index i pairs the i-th sorted bean with the i-th cube data, so tile order follows the
		// sorted coordinates.
		for (int i = 0,size=magicCubeBeans.size(); i < size; i++) {
			MagicCubeBean magicCubeBean = magicCubeBeans.get(i);
			CubeData cubeData = cubeDatas.get(i);
			RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.magic_cube_item,null);
			ImageView magic_cube_img = (ImageView) itemLayout.findViewById(R.id.magic_cube_img);
			TextView title = (TextView) itemLayout.findViewById(R.id.magic_cube_title);
			String cube_title = cubeData.getName();
			// The title shows only when the flag is on and the name is non-empty; otherwise it
			// keeps its inflated visibility.
			if(titleDisplay&&!Utils.isEmpty(cube_title)){
				title.setVisibility(View.VISIBLE);
				title.setText(cube_title);
			}
			// Size and color are applied even to hidden titles, so textColor must still be a
			// format Color.parseColor accepts.
			title.setTextSize(fontSize);
			title.setTextColor(Color.parseColor(textColor));
			imageLoader.displayImage(cubeData.getImageurl(), magic_cube_img);
			itemLayout.setOnClickListener(new Listener(cubeData));
			int[] magicLayoutAttr = Utils.getMagicAttr(magicCubeBean.getCoordinate());
			mainLayout.addView(itemLayout);
			// The four values parsed from the bean's coordinate are passed in order to
			// WidgetController.setLayoutHW to size and place the tile.
			WidgetController.setLayoutHW(itemLayout, magicLayoutAttr[0], magicLayoutAttr[1], magicLayoutAttr[2], magicLayoutAttr[3]);
			// imgMargin is read as top, right, bottom, left and becomes the tile's inner padding,
			// insetting the image.
			itemLayout.setPadding(imgMargin[3], imgMargin[0], imgMargin[1], imgMargin[2]);
		}
		// The border and background are styled after all tiles are added.
		setBorderStyle(usedView, bgColor);
	}

	private class Listener implements View.OnClickListener {
		CubeData cubeData;
		Listener(CubeData cubeData){
			this.cubeData=cubeData;
		}
		@Override
		public void onClick(View v) {
			Intent intent = Utils.intentConfig(cubeData,context);
			if(intent!=null){
				// Only dial intents or intents with an explicit component are started; any other
				// Intent, or null, is ignored.
				if ((Intent.ACTION_DIAL).equals(intent.getAction())||intent.getComponent()!=null) {
					context.startActivity(intent);
				}
			}
		}
	}
}
