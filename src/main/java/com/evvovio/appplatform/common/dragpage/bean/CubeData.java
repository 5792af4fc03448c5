/*
 * Holds one module item as read from JSON, with field names matching the JSON keys and no setters.
 * It is Serializable so that Utils.startActivity can pass the whole item to the product screen as
 * an intent extra.
 */
package com.evvovio.appplatform.common.dragpage.bean;

import java.io.Serializable;

/**
 * One item of a module, read from the module's cubecontent. link is a phone number (dialled) or
 * the class name of an activity (started).
 */
public class CubeData implements Serializable {

	private String name;

	private String imageurl;

	private String centerinfo;

	/** 价格 */
	private String bottomleft;

	/** 原价 */
	private String bottomright;

	private String link;

	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getCenterinfo() {
		return centerinfo;
	}

	public String getBottomleft() {
		return bottomleft;
	}

	public String getBottomright() {
		return bottomright;
	}

	public String getLink() {
		return link;
	}
}
