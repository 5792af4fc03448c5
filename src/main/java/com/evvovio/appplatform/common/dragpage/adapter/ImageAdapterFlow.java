/*
 * Feeds a Gallery an effectively endless strip of images. It reports a fixed count of 2000 and
 * maps each position back into the data list with a modulo. Each call builds a fresh ImageView
 * sized to the slider width and the height given to the constructor, loads the item's image into
 * it, and sets a click handler that launches the intent Utils.intentConfig builds for that item.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

/**
 * 无限轮播
 * 
 *
 */
public class ImageAdapterFlow extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private final List<CubeData> cubeDatas;
	private int height;

    public ImageAdapterFlow(Context context,List<CubeData> cubeDatas,int height) {
        this.context = context;
        this.imageLoader = BaseApplication.getInstance().getImageLoader();
        this.cubeDatas = cubeDatas;
        this.height = height;

    }

    public int getCount() {
        // This count is fixed; getView wraps the positions back onto the real items.
        return 2000;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

    	// The list must not be empty, since the modulo divides by its size. With 3 items, position
    	// 1000 maps to 1000 % 3 = 1, which is the second item.
    	position = position % cubeDatas.size();
    	final CubeData cubeData = cubeDatas.get(position);
        //使用ImageView显示图片
        ImageView imageView = new ImageView(context);
        imageLoader.displayImage(cubeData.getImageurl(), imageView);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int imgWidth = context.getResources().getDimensionPixelSize(R.dimen.slider_item_width);
        //设置Gallery展示的组件的布局
        imageView.setLayoutParams(new Gallery.LayoutParams(imgWidth, height));

        imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = Utils.intentConfig(cubeData,context);
				// Only a dial intent or an intent with an explicit component is started; any other
				// intent is dropped.
				if (intent != null){
					//启动组件
					if (Intent.ACTION_DIAL.equals(intent.getAction())
							|| intent.getComponent() != null) {
						context.startActivity(intent);
					}
				}


			}
		});
        return imageView;
    }


}
