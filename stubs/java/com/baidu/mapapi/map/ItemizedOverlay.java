// Stand-in for Baidu's ItemizedOverlay of the newer map SDK: keeps the items populate() reads, draws their markers
// (own or default, anchored at the bottom centre) at their points, and turns a tap inside a marker into onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** The item's marker, bounds set to its bottom centre (at least 32 px a side) when it has none. */
	private Drawable marker(Item item) {
		Drawable d = item.marker != null ? item.marker : defaultMarker;
		if (d.getBounds().isEmpty()) {
			int w = Math.max(d.getIntrinsicWidth(), 32), h = Math.max(d.getIntrinsicHeight(), 32);
			d.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return d;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Point p = mapView.toPixels(item.point);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker(item).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point t = mapView.toPixels(p);
		for (int i = items.size() - 1; i >= 0; i--) {
			Point q = mapView.toPixels(items.get(i).point);
			if (marker(items.get(i)).getBounds().contains(t.x - q.x, t.y - q.y))
				return onTap(i);
		}
		return false;
	}
}
