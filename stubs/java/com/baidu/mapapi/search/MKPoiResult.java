// Stand-in for Baidu's MKPoiResult: the places a POI search found (one page holding them all).
package com.baidu.mapapi.search;

import java.util.List;

/**
 * One page holds every match, with no paging getters, unlike the library.
 */
public class MKPoiResult {
	private final List<MKPoiInfo> pois;

	MKPoiResult(List<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public MKPoiInfo getPoi(int i) {
		return pois.get(i);
	}
}
