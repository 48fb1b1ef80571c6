// Stand-in for the older Baidu map SDK's MyLocationOverlay: enableMyLocation takes the device's last known position
// (GPS, else network) from Android's LocationManager; the overlay keeps it and draws it as a blue dot.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

/**
 * The position is taken once, at enableMyLocation, and is not followed afterwards, and
 * enableCompass only sets a flag; the library keeps tracking the position and draws a compass.
 */
public class MyLocationOverlay extends Overlay {
	private final Context context;
	private GeoPoint myLocation;
	private boolean compass;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	public boolean enableMyLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l == null)
			l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (l != null)
			myLocation = new GeoPoint((int) (l.getLatitude() * 1e6), (int) (l.getLongitude() * 1e6));
		return l != null;
	}

	public void enableCompass() {
		compass = true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (myLocation == null)
			return;
		Point p = mapView.toPixels(myLocation);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF2B6CE0);
		canvas.drawCircle(p.x, p.y, 10, paint);
	}
}
