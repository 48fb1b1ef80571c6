/*
 * Shows one shop on a map centred on it, with the device's own position on a separate overlay.
 * onCreate starts the map engine through initEngineManager, adds the map layout under the base
 * activity's root layout, and starts a location client. The client's listener copies each fix into
 * the shared locData and redraws the my-location overlay. The shop's coordinates, name and address
 * come from intent extras and become the single item of an OverlayTest overlay; tapping it shows
 * the name and address. onDestroy stops the location client and the map engine.
 */
package viin.showtianjin.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import viin.showtianjin.baiduMaps.OnClickPointNoAnimation;

/**
 * 结合定位SDK显示当前位置，并用自定义图标标出商家位置
 */
public class ShowMap extends BaseActivity{

	// 定位相关
	private LocationClient mLocClient;

	private Context context;
	private MapView mMapView;
	private MapController mMapController = null;
	/**
	 * 地图引擎管理类
	 */
	BMapManager mBMapManager = null;
	/**
	 * Created in onCreate and attached to myLocationOverlay; the location listener then overwrites
	 * its fields in place on each fix.
	 */
	LocationData locData = null;
	public MKMapViewListener mMapListener = null;

	// 定位图层
	MyLocationOverlay myLocationOverlay = null;

	
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getLayoutInflater();
		View poisearch_popview = inflater.inflate(R.layout.poisearch, null);
		context = this;
		
		//添加布局文件
		initEngineManager(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(poisearch_popview,params);
		
		mMapView = (MapView) findViewById(R.id.poisearch_bmapView);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		mMapController = mMapView.getController();
		mMapView.setLongClickable(true);
		mMapView.getController().setZoom(14);
		mMapView.getController().enableClick(true);
		mMapView.displayZoomControls(true);

		mMapView.regMapViewListener(mBMapManager, mMapListener);

		// 定位初始化
		
		LocationClientOption option = new LocationClientOption();
		// Fixes are requested in bd09ll coordinates every 5000 ms, so the device marker updates
		// about every five seconds.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		
		titleTextView.setText("搜索详情");
		
		mMapView.regMapViewListener(mBMapManager, mMapListener);		
		myLocationOverlay = new MyLocationOverlay(mMapView);
		locData = new LocationData();
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();
		
		Bundle bundle = getIntent().getExtras();

		//获取起点
	 	bundle.getInt("myLat");
		bundle.getInt("myLng");
		
		//获取终点
		int shopLat = bundle.getInt("shopLat");
		int shopLng = bundle.getInt("shopLng");
		String name = bundle.getString("name");
		String address = bundle.getString("address");
		
		getLayoutInflater().inflate(R.layout.popview, null);

		List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		
		GeoPoint shop = new GeoPoint(shopLat, shopLng);
		// The title is the name and the snippet is the name and address on two lines;
		// OverlayTest.onTap shows this snippet.
		OverlayItem shopItem = new OverlayItem(shop, name, name+"\n"+address);
		
		shopItem.setMarker(getResources().getDrawable(R.drawable.mapicon));
		
		mGeoList.add(shopItem);

		myLocationOverlay.enableCompass();
		
		//被点击的Marker
		Drawable marker = getResources().getDrawable(R.drawable.mapicon);  
		OverlayTest ov = new OverlayTest(marker, this);
		for (OverlayItem item : mGeoList) {
			ov.addItem(item);
		}
		
		mMapView.getOverlays().add(ov);
		mMapView.refresh();
		mMapView.getController().setCenter(shop);//设置地图中心点
		
		new OnClickPointNoAnimation();
	}

		
	/**
	 * Both objects stopped here are created in onCreate, so this expects onCreate to have run.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
		mBMapManager.stop();
	}

	/**
	 * Creates the engine only if none exists, then calls init with strKey and a MyGeneralListener;
	 * a false result only shows a toast and onCreate goes on.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(strKey,
				new MyGeneralListener())) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	Handler mHandler = new Handler() {  
		public void handleMessage(Message msg) {
		}
	};

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	class MyGeneralListener implements MKGeneralListener {

		/**
		 * Only codes 2 and 3 show a toast; any other code is ignored.
		 */
		public void onGetNetworkState(int iError) {
			if (iError == 2) { // 网络连接错误
				Toast.makeText(context, "您的网络出错啦！",Toast.LENGTH_LONG).show();
			} else if (iError == 3) { // 网络数据错误
				Toast.makeText(context, "输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		public void onGetPermissionState(int iError) {
			// Only code 300 is reported; any other permission code is ignored.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(
						context,"请在 DemoApplication.java文件输入正确的授权Key！",Toast.LENGTH_LONG).show();
			}
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {	
			// A null fix is dropped, so the overlay keeps its last position.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.direction = 2.0f;
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();

			Log.d("loctest", String.format("before: lat: %f lon: %f",
					location.getLatitude(), location.getLongitude()));

			// The overlay is given the updated data and the map view is refreshed to show it.
			myLocationOverlay.setData(locData);
			mMapView.refresh();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {		
		}
	}
	
	/**
	 * Keeps its own item list, which the base class reads through size and createItem, so populate
	 * is called after every change to the list, as the constructor, addItem and removeItem do.
	 */
	class OverlayTest extends ItemizedOverlay<OverlayItem> {	
		
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Context mContext = null;

		PopupOverlay pop = null;

		public OverlayTest(Drawable marker, Context context) {
			super(marker);
			this.mContext = context;
			pop = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup() {
					Log.d("hjtest  ", "clickpop");
				}
			});
			populate();
		}

		@Override
		protected boolean onTap(int i) {
			// i indexes mGeoList, the same list createItem reads, so the toast shows the tapped
			// item's snippet.
			Toast.makeText(mContext, mGeoList.get(i).getSnippet(), Toast.LENGTH_SHORT).show();

			super.onTap(i);
			return false;
		}
	
	
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap on the map hides the popup whenever one has been built.
			if (pop != null) {
				pop.hidePop();
			}
			super.onTap(pt, mapView);
			return false;
		}
		
		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}
		
		public void addItem(OverlayItem item) {
			mGeoList.add(item);
			populate();
		}

		public void removeItem(int index) {
			mGeoList.remove(index);
			populate();
		}
	}
}
