// Stand-in for Baidu's Overlay of the newer map SDK: a layer the MapView draws and offers every tap to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
