// Stand-in for Baidu's PopupOverlay: a popup on a map. The app never shows one, so hidePop has nothing to hide.
package com.baidu.mapapi.map;

/**
 * hidePop has an empty body and there is no showPopup, unlike the library.
 */
public class PopupOverlay {
	private final MapView mapView;
	private final PopupClickListener listener;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void hidePop() {
	}
}
