// Stand-in for the older Baidu map SDK's MapController: keeps the centre and zoom level of its MapView.
package com.baidu.mapapi;

public class MapController {
	private final MapView view;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint p) {
		center = p;
		view.requestLayout();
		view.invalidate();
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		view.requestLayout();
		view.invalidate();
	}

	/** Picks the largest zoom level (3 to 19) at which the spans, in microdegrees, fit the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		double f = Math.min(Math.max(view.getWidth(), 1) / (double) Math.max(Math.abs(lonSpanE6), 1),
				Math.max(view.getHeight(), 1) / (double) Math.max(Math.abs(latSpanE6), 1));
		setZoom((int) Math.max(3, Math.min(19, Math.floor(Math.log(f * 360e6 / 256) / Math.log(2)))));
	}
}
