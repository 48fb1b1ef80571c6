// Stand-in for the older Baidu map SDK's CoordinateConvert: the public GCJ-02 to BD-09 conversion; the result
// travels in a Bundle (microdegrees under "lat" and "lng") that bundleDecode turns back into a point.
package com.baidu.mapapi;

import android.os.Bundle;

public class CoordinateConvert {
	public static Bundle fromGcjToBaidu(GeoPoint p) {
		double x = p.getLongitudeE6() / 1e6, y = p.getLatitudeE6() / 1e6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
		Bundle b = new Bundle();
		b.putInt("lng", (int) Math.round((z * Math.cos(theta) + 0.0065) * 1e6));
		b.putInt("lat", (int) Math.round((z * Math.sin(theta) + 0.006) * 1e6));
		return b;
	}

	public static GeoPoint bundleDecode(Bundle b) {
		return new GeoPoint(b.getInt("lat"), b.getInt("lng"));
	}
}
