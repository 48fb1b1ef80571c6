// Stand-in for Baidu's MKGeneralListener: network and key state callbacks of the map engine (never reported here).
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
