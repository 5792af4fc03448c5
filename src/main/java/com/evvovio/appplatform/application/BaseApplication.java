/*
 * Holds the process-wide Application and the one ImageLoader the page views draw pictures with.
 * onCreate stores the instance and configures the loader, so both getters give null until the
 * platform has created this Application.
 */
package com.evvovio.appplatform.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application. It keeps itself as the instance and sets up the one ImageLoader that
 * every adapter and view takes from it.
 */
public class BaseApplication extends Application {

	/**
	 * Null until onCreate runs; only set when this class is the app's Application.
	 */
	private static BaseApplication instance;

	private ImageLoader imageLoader;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		// The loader is configured once here, before any activity starts, so every later
		// displayImage call finds it ready.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public int getScreenWidth() {
		// In pixels, not dp.
		return getResources().getDisplayMetrics().widthPixels;
	}
}
