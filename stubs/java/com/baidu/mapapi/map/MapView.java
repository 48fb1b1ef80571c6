// Stand-in for Baidu's MapView of the newer map SDK (inflated from a layout); the map renderer is not rebuilt. A plain
// view on a plain background: points project linearly around the centre (256 x 2^zoom pixels for 360 degrees),
// overlays draw in order, and a tap (touch up) goes as a GeoPoint to the overlays from the top one down until one
// returns true (unless the controller disabled clicks).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles are drawn and touches neither pan nor zoom; displayZoomControls only stores a flag,
 * the registered listener is never called, and the projection is linear rather than Mercator.
 */
public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private boolean zoomControls;
	private MKMapViewListener listener;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void displayZoomControls(boolean show) {
		zoomControls = show;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	private double scale() {
		return 256 * Math.pow(2, controller.zoom) / 360e6;
	}

	Point toPixels(GeoPoint p) {
		GeoPoint c = controller.center;
		return new Point((int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - c.getLongitudeE6()) * scale()),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - c.getLatitudeE6()) * scale()));
	}

	private GeoPoint fromPixels(float x, float y) {
		GeoPoint c = controller.center;
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - getHeight() / 2) / scale()),
				(int) Math.round(c.getLongitudeE6() + (x - getWidth() / 2) / scale()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDE9DF);
		for (Overlay o : overlays)
			o.draw(canvas, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (controller.click && e.getActionMasked() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels(e.getX(), e.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(p, this))
					break;
		}
		return true;
	}
}
