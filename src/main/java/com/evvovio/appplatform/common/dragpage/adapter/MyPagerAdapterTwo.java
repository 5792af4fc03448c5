/*
 * Pages a strip of thumbnails in a ViewPager and lays a tinted, semi-transparent mask over the
 * thumbnail at lastPosition. A tap reports its position to the registered OnItemClickListener and
 * then rebuilds the pages. refreshView sets the highlighted position and also rebuilds, while
 * refreshDatas swaps in a new list. Because getItemPosition returns POSITION_NONE, each rebuild
 * runs instantiateItem again, and that is where the mask is chosen.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

public class MyPagerAdapterTwo extends PagerAdapter {
	private List<CubeData> datas;
	private Context context;
	public static final int SCREEN_SIZE = 3;
	private ImageLoader imageLoader;

	/**
	 * Starts at 0, so the first thumbnail is highlighted until refreshView changes it.
	 */
	private int lastPosition;
	private int selecteColor;

	private OnItemClickListener onClickListener;
	public interface OnItemClickListener {
		void onClick(final int position);
	}

	public MyPagerAdapterTwo(Context context, List<CubeData> datas, int selecteColor) {
		this.context = context;
		this.datas = datas;
		this.selecteColor = selecteColor;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be re-created on notifyDataSetChanged, which is how a new
		// lastPosition reaches the mask.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.gallery_item, container, false);
		assert view != null;
		final ImageView imageView = (ImageView) view.findViewById(R.id.img);
		TextView selectedView = (TextView) view.findViewById(R.id.selected);

		// The image and its mask are given the same slide_thumbnail_height, so the mask matches
		// the image's height.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.height = Utils.getDimenValueById(context, R.dimen.slide_thumbnail_height);
		imageView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams selectedLayoutParams = (RelativeLayout.LayoutParams) selectedView.getLayoutParams();
		selectedLayoutParams.height = Utils.getDimenValueById(context, R.dimen.slide_thumbnail_height);
		selectedView.setLayoutParams(selectedLayoutParams);

		final CubeData data = datas.get(position);

		imageLoader.displayImage(data.getImageurl(), imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A listener must be set through setOnItemClickListener before any tap, or this
				// call throws NullPointerException. The rebuild that follows does not move the
				// highlight by itself; only refreshView changes lastPosition.
				onClickListener.onClick(position);
				MyPagerAdapterTwo.this.notifyDataSetChanged();
			}
		});

		// 选中项显示半透明遮罩，其余隐藏
		if (position == lastPosition) {
			selectedView.setBackgroundColor(selecteColor);
			// An alpha of 100 out of 255 leaves the selected color at about 39% opacity.
			selectedView.getBackground().setAlpha(100);// 0-255  
			selectedView.setVisibility(View.VISIBLE);
		} else {
			selectedView.setVisibility(View.GONE);
		}

		// Index 0 puts each new page at the front of the container's child list.
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public void refreshDatas(List<CubeData> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void refreshView(int lastPosition){
		this.lastPosition = lastPosition;
		this.notifyDataSetChanged();
	}

	/**
	 * A later call replaces any listener set earlier.
	 */
	public void setOnItemClickListener(OnItemClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
