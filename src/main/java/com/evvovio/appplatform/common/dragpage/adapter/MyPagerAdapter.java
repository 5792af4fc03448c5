/*
 * Pages banner images in a ViewPager, one page for each CubeData in the list. Each page is
 * inflated with an image and a loading spinner, and the image loader's callbacks show or hide the
 * spinner and report a failed load with a toast. Tapping an image launches the intent
 * Utils.intentConfig builds for that item. refreshDatas swaps in a new list, and because every
 * page reports POSITION_NONE, the pager then rebuilds all of its pages.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List<CubeData> datas;
	private Context context;
	private ImageLoader imageLoader;

	public MyPagerAdapter(Context context, List<CubeData> datas) {
		this.context = context;
		this.datas = datas;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is treated as changed, so notifyDataSetChanged destroys and re-creates all
		// pages instead of keeping ones bound to the old list.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.drag_viewpaper_item, container, false);
		assert view != null;
		final ImageView imageView = (ImageView) view.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);

		final CubeData cubeData = datas.get(position);
		// The item is stored on the image view as its tag.
		imageView.setTag(cubeData);
		imageLoader.displayImage(cubeData.getImageurl(), imageView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					imageView.setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					Toast.makeText(context, "image load fail", Toast.LENGTH_SHORT).show();

					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
			});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = Utils.intentConfig(cubeData,context);
				// As in the carousel, only a dial intent or an intent with an explicit component
				// is started.
				if (intent != null){
					//启动组件
					if (Intent.ACTION_DIAL.equals(intent.getAction())
							|| intent.getComponent() != null) {
						context.startActivity(intent);
					}
				}

			}
		});

		// The page view itself is the key object returned to the pager, and isViewFromObject
		// matches it by equality.
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * The new list replaces the old one by reference.
	 */
	public void refreshDatas(List<CubeData> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

}
