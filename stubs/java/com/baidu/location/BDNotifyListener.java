// Stand-in for Baidu's location SDK BDNotifyListener: base of a near-position notice; nothing in the app registers one.
package com.baidu.location;

public abstract class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
