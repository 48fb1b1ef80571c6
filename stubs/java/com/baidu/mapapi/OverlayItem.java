// Stand-in for the older Baidu map SDK's OverlayItem: a point with title, snippet and an optional own marker.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

/**
 * There is no getTitle or getSnippet here, unlike the library.
 */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
