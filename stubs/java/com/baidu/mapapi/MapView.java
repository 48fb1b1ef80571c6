// Stand-in for the older Baidu map SDK's MapView; the map renderer is not rebuilt. A plain ViewGroup on a plain
// background: points project linearly around the centre (256 x 2^zoom pixels for 360 degrees), overlays draw in order,
// a tap (touch up) goes as a GeoPoint to the overlays from the top one down until one returns true, and children sit
// at the GeoPoint of their MapView.LayoutParams (the centre when null), aligned by its gravity.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles are drawn, and nothing pans or zooms by touch: every touch is consumed and only its
 * lift counts as a tap. Zoom controls and drawing while zooming are stored flags without effect.
 * The projection is linear rather than Mercator, so north–south distances are not stretched away
 * from the equator.
 */
public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private boolean zoomControls;
	private boolean drawWhenZooming;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawWhenZooming = on;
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
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p = toPixels(lp.point != null ? lp.point : controller.center);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int hg = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK, vg = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			int x = p.x - (hg == Gravity.CENTER_HORIZONTAL ? w / 2 : hg == Gravity.RIGHT ? w : 0);
			int y = p.y - (vg == Gravity.CENTER_VERTICAL ? h / 2 : vg == Gravity.BOTTOM ? h : 0);
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDE9DF);
		for (Overlay o : overlays)
			o.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels(e.getX(), e.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(p, this))
					break;
		}
		return true;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		final GeoPoint point;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
