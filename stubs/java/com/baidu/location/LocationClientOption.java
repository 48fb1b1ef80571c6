// Stand-in for Baidu's location SDK LocationClientOption: keeps the options; LocationClient uses the scan span.
package com.baidu.location;

/**
 * Coordinate type and priority are stored but change nothing, unlike the library.
 */
public class LocationClientOption {
	String coorType;
	int scanSpan;
	int priority;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; 0 gives a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
