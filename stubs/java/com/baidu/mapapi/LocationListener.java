// Stand-in for the older Baidu map SDK's LocationListener: receives positions from MKLocationManager.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
