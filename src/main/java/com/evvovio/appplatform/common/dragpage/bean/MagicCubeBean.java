/*
 * Holds one coordinate string, which Utils.getMagicAttr splits into four integers.
 */
package com.evvovio.appplatform.common.dragpage.bean;

/**
 * The place of one magic cube item: coordinate holds left, top, width and height.
 */
public class MagicCubeBean {

	private String coordinate;

	public String getCoordinate() {
		return coordinate;
	}
}
