// Stand-in for Baidu's MapController of the newer map SDK: keeps the centre, zoom level and whether taps count.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView view;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	boolean click = true;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint p) {
		center = p;
		view.invalidate();
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		view.invalidate();
	}

	public void enableClick(boolean click) {
		this.click = click;
	}
}
