/*
 * Builds a nearby-places search screen on the Baidu map SDK: the device location is tracked in the
 * background, typed keywords are searched around it, and each hit is listed with its distance from
 * the user. init() wires everything up in order: the map manager first, because MKSearch.init
 * receives it, then the location client, the search callbacks and the inflated layout. The
 * location listener keeps geoPoint current, and both the search button and the row click read it.
 * The list field is shared: the POI callback refills it, the adapter displays it, and the item
 * click reads the tapped row back out to open ShowMap with both coordinates.
 */
package viin.showtianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import viin.showtianjin.adapter.SearchAdater;

public class SearchActivity extends BaseActivity {
	// 百度地图
	private MKSearch mkSearch;
	/**
	 * Passed to BMapManager.init in initEngineManager; a rejected key surfaces through
	 * onGetPermissionState.
	 */
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	private EditText editText;
	private ImageView imageView;
	/**
	 * Each row map holds the keys name, address, point (a GeoPoint) and length (a formatted
	 * string); the adapter and the item click both read these same keys.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private ListView listView;
	private Context context;
	private SearchAdater searchAdater;
	/**
	 * Created lazily in initEngineManager and stopped in onDestroy.
	 */
	BMapManager mBMapManager = null;
	public NotifyLister mNotifyer = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	private void init() {
		context = this;
		initEngineManager(context);
		// The listener only overwrites geoPoint; the client is stopped and restarted by onPause
		// and onResume.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 5000 ms, so geoPoint can lag the device by up to that long.
		option.setScanSpan(5000);
		option.setPriority(2); // 设置网络优先
		mLocClient.setLocOption(option);
		mLocClient.start();

		mkSearch = new MKSearch();
		// Of all these callbacks, only the POI and suggestion results change the list.
		mkSearch.init(mBMapManager, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(
					MKWalkingRouteResult walkingRouteResult, int error) {

			}

			@Override
			public void onGetTransitRouteResult(
					MKTransitRouteResult transitRouteResult, int error) {

			}

			@Override
			public void onGetSuggestionResult(
					MKSuggestionResult suggestionResult, int error) {
				// Clears the shared rows and tells the adapter, so a suggestion result empties the
				// visible list.
				list.clear();
				if (listView != null)
					listView.removeAllViews();
				searchAdater.notifyDataSetChanged();

			}

			@Override
			public void onGetPoiResult(MKPoiResult poiResult, int type,
					int error) {
				// Rows are cleared first, so a failed search leaves an empty list instead of stale
				// results.
				list.clear();
				if (error != 0 || poiResult == null) {
					Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_LONG)
							.show();
					searchAdater.notifyDataSetChanged();
					return;
				}
				// Only the POIs of the current result page are converted into rows.
				int count = poiResult.getCurrentNumPois();
				for (int i = 0; i < count; ++i) {
					String nameString = poiResult.getPoi(i).name;
					String address = poiResult.getPoi(i).address;
					GeoPoint geoPoints = poiResult.getPoi(i).pt;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", nameString);
					map.put("address", address);
					map.put("point", geoPoints);
					// Distance is measured from the last known fix to this POI in metres, then
					// formatted, e.g. 1234 m becomes "1.2公里".
					double length = getTwoGeogeLength(geoPoint, geoPoints);
					String lenString = changeBetweenToString("公里", "米", length);
					map.put("length", lenString);
					list.add(map);
				}
				searchAdater.notifyDataSetChanged();
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(
					MKDrivingRouteResult drivingRouteResult, int error) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {

			}

		});

		// The search layout is inflated into rootLayout, which comes from BaseActivity along with
		// titleTextView.
		RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(
				this).inflate(R.layout.search, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(relativeLayout, params);

		titleTextView.setText("周边搜索");
		editText = (EditText) relativeLayout
				.findViewById(R.id.search_edittext_enter);
		imageView = (ImageView) relativeLayout
				.findViewById(R.id.search_imageview_search);
		listView = (ListView) relativeLayout.findViewById(R.id.search_listview);
		// The adapter holds the same list instance, so notifyDataSetChanged picks up the refilled
		// rows.
		searchAdater = new SearchAdater(list, context);
		listView.setAdapter(searchAdater);

		// 按钮搜索
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is rejected; otherwise a nearby search with
				// radius 4000 runs around the current geoPoint.
				String enter = editText.getText().toString().trim();
				if (enter.length() > 0)
					mkSearch.poiSearchNearBy(enter, geoPoint, 4000);
				else
					Toast.makeText(context, "xx", Toast.LENGTH_SHORT).show();
			}
		});
		listView.setOnItemClickListener(itemClickListener);

	}

	// 初始化百度地图
	public void initEngineManager(Context context) {
		// The manager is reused if one already exists, but init is called again on every call.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}
	}

	// 百度地图网络与授权状态回调
	class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a message; any other network code is ignored.
			if (iError == 2) {
				Toast.makeText(context, "您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(context, "输入正确的检索条件！", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				Toast.makeText(context, "请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// 定位相关
	private LocationClient mLocClient;
	private MKLocationManager locationManager;
	/**
	 * Latitude and longitude are stored as integer micro-degrees, as GeoPoint expects.
	 */
	private GeoPoint geoPoint;

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			Log.d("tag", String.format("before: lat: %f lon: %f",
					location.getLatitude(), location.getLongitude()));
			// Degrees are scaled by 1e6 and truncated, e.g. 39.1234567 becomes 39123456.
			int lat = (int) (location.getLatitude() * 1e6);
			int lng = (int) (location.getLongitude() * 1e6);
			geoPoint = new GeoPoint(lat, lng);
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	protected void onPause() {
		super.onPause();
		// Periodic location updates stop whenever the activity is paused, and start again on resume.
		mLocClient.stop();
	}

	protected void onResume() {
		super.onResume();
		mLocClient.start();
	}

	/**
	 * Shuts down the map manager that the search engine was initialised with.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mBMapManager.stop();
	}

	public class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {
		}
	}

	// 地图点和我的点之间的距离
	public double getTwoGeogeLength(GeoPoint geoPoint, GeoPoint geoPoints) {
		// Converts micro-degrees back to decimal degrees before the spherical calculation.
		double lat = (double) geoPoint.getLatitudeE6() / 1000000;
		double lng = (double) geoPoint.getLongitudeE6() / 1000000;
		double lat1 = (double) geoPoints.getLatitudeE6() / 1000000;
		double lng1 = (double) geoPoints.getLongitudeE6() / 1000000;
		return getTwoGeogeLength(lat, lng, lat1, lng1);
	}

	// 计算两地距离
	public double getTwoGeogeLength(double lat1, double long1, double lat2,
			double long2) {
		// Earth is modelled as a sphere of this radius in metres, so the result is in metres.
		double er = 6378137;
		double radlat1 = (Math.PI * lat1 / 180.0);
		double radlat2 = (Math.PI * lat2 / 180.0);
		double radlong1 = (Math.PI * long1 / 180.0);
		double radlong2 = (Math.PI * long2 / 180.0);
		// Latitude becomes the polar angle from the north pole: 30°N gives 60°, and 30°S gives
		// 120°.
		if (radlat1 < 0)
			radlat1 = Math.PI / 2 + Math.abs(radlat1);// south
		else
			radlat1 = Math.PI / 2 - Math.abs(radlat1);// north
		// A negative longitude is moved into the range 0 to 2π; it is the same direction, so the
		// cosines and sines are unchanged.
		if (radlong1 < 0)
			radlong1 = Math.PI * 2 - Math.abs(radlong1);// west
		if (radlat2 < 0)
			radlat2 = Math.PI / 2 + Math.abs(radlat2);// south
		else
			radlat2 = Math.PI / 2 - Math.abs(radlat2);// north
		if (radlong2 < 0)
			radlong2 = Math.PI * 2 - Math.abs(radlong2);// west

		// 转为直角坐标后求弦长，再换算为弧长
		double x1 = er * Math.cos(radlong1) * Math.sin(radlat1);
		double y1 = er * Math.sin(radlong1) * Math.sin(radlat1);
		double z1 = er * Math.cos(radlat1);
		double x2 = er * Math.cos(radlong2) * Math.sin(radlat2);
		double y2 = er * Math.sin(radlong2) * Math.sin(radlat2);
		double z2 = er * Math.cos(radlat2);
		// d is the straight chord through the sphere between the two points.
		double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
				+ (z1 - z2) * (z1 - z2));
		// The law of cosines on the triangle formed by the centre and the two points gives the
		// central angle. For two points on the same meridian, 1° apart, this gives π/180, and
		// theta times er is about 111319 m.
		double theta = Math.acos((er * er + er * er - d * d) / (2 * er * er));
		return theta * er;
	}

	// 米单位和公里单位根据条件的转换
	public String changeBetweenToString(String kiloMetre, String metre,
			double length) {
		String s = "";
		// Below 1000 the metres are truncated to a whole number, e.g. 850.7 becomes "850米".
		if (length < 1000) {
			int len = (int) length;
			s = String.valueOf(len) + metre;
		} else {
			double len = length / 1000;
			// Kilometres are shown with one decimal place; since length is at least 1000 here, the
			// integer part is never empty.
			DecimalFormat df2 = new DecimalFormat("###.0");
			s = df2.format(len) + kiloMetre;
		}

		return s;

	}

	/**
	 * Passes the user's and the tapped place's micro-degree coordinates, plus the place's name and
	 * address, to ShowMap.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// 获得地图中的点
			GeoPoint shopPoint = (GeoPoint) list.get(position).get("point");
			int myLat = geoPoint.getLatitudeE6();
			int myLng = geoPoint.getLongitudeE6();
			int shopLat = shopPoint.getLatitudeE6();
			int shopLng = shopPoint.getLongitudeE6();
			bundle.putInt("myLat", myLat);
			bundle.putInt("myLng", myLng);
			bundle.putInt("shopLat", shopLat);
			bundle.putInt("shopLng", shopLng);
			bundle.putString("name", (String) list.get(position).get("name"));
			bundle.putString("address",
					(String) list.get(position).get("address"));
			Intent intent = new Intent(context, ShowMap.class);
			jumpIntoOtherUI(context, intent, bundle);
		}
	};
}
