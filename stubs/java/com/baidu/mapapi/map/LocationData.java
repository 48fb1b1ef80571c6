// Stand-in for Baidu's LocationData: the position a MyLocationOverlay shows (degrees, metres, degrees).
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
