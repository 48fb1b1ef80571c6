// Stand-in for Baidu's location SDK BDLocation: one position fix, read from an Android Location.
package com.baidu.location;

import android.location.Location;

/**
 * Coordinates pass through unconverted, whereas the library converts them to the coordinate type
 * the client asked for.
 */
public class BDLocation {
	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return location.getAccuracy();
	}

	/** Direction of travel in degrees. */
	public float getDerect() {
		return location.getBearing();
	}
}
