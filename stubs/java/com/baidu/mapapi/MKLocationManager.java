// Stand-in for the older Baidu map SDK's MKLocationManager: the app only unregisters listeners it never registered,
// so there is nothing to keep.
package com.baidu.mapapi;

/**
 * removeUpdates has an empty body; the library's stops updates to that listener.
 */
public class MKLocationManager {
	public void removeUpdates(LocationListener listener) {
	}
}
