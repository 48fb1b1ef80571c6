// Stand-in for the older Baidu map SDK's ItemizedOverlay: keeps the items populate() reads, draws their markers
// (own or default) at their points, and turns a tap inside a marker's bounds into onTap(index).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which bounds a marker to its intrinsic size, markers here get at least 32 px
 * a side, so the tappable area can be larger than the image.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Anchors the drawable at its bottom centre (at least 32 px a side, so a size-less drawable stays tappable). */
	protected static Drawable boundCenterBottom(Drawable d) {
		int w = Math.max(d.getIntrinsicWidth(), 32), h = Math.max(d.getIntrinsicHeight(), 32);
		d.setBounds(-w / 2, -h, w - w / 2, 0);
		return d;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	public void setFocus(Item item) {
		focus = item;
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable marker(Item item) {
		Drawable d = item.marker != null ? item.marker : defaultMarker;
		if (d.getBounds().isEmpty())
			boundCenterBottom(d);
		return d;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : items) {
			Point p = mapView.toPixels(item.getPoint());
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
			Point q = mapView.toPixels(items.get(i).getPoint());
			if (marker(items.get(i)).getBounds().contains(t.x - q.x, t.y - q.y))
				return onTap(i);
		}
		return false;
	}
}
