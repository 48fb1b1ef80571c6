// Stand-in for Baidu's search service MKSearch: poiSearchNearBy finds, in the classpath file baidu/pois.tsv
// (name, address, latitude, longitude in degrees; tab-separated), the places whose name contains the keyword and that
// lie within the radius (metres, haversine) of the centre, and answers the listener on the main looper.
// Nothing found, or no centre: a null result with error 100.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Results come from the bundled pois.tsv, not the online search service, and the file is read
 * again on every call. The keyword is matched only as a case-sensitive substring of the name.
 */
public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		final List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (center != null) {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					MKSearch.class.getResourceAsStream("/baidu/pois.tsv"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split("\t");
					if (f.length < 4 || !f[0].contains(key))
						continue;
					double lat = Double.parseDouble(f[2]), lng = Double.parseDouble(f[3]);
					if (metres(center.getLatitudeE6() / 1e6, center.getLongitudeE6() / 1e6, lat, lng) > radius)
						continue;
					MKPoiInfo poi = new MKPoiInfo();
					poi.name = f[0];
					poi.address = f[1];
					poi.pt = new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
					found.add(poi);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		final MKSearchListener l = listener;
		handler.post(new Runnable() {
			public void run() {
				l.onGetPoiResult(found.isEmpty() ? null : new MKPoiResult(found), 0, found.isEmpty() ? 100 : 0);
			}
		});
		return 0;
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(a));
	}
}
