/*
 * Wraps the Baidu map SDK for one screen. The constructor creates and initializes BMapManager with
 * a key and a listener that only logs network and permission errors, and start, stop and onDestory
 * drive that manager's lifecycle. showMapInScreen rebuilds the map: it clears overlays, centres on
 * the middle of the items' bounding box, may add a my-location overlay, attaches the popup view
 * hidden and adds an OverItemT marker overlay. Marker taps go to fontOnClicker, by default
 * OnClickPointAnimation, and fontPosition remembers the last tapped index so a repeated tap is
 * flagged. Helpers also compute distances between coordinates in metres and format them as text.
 */
package viin.showtianjin.baiduMaps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 百度地图操作方法
 */
public class BaiduUtil {

    /**
     * Key handed to BMapManager.init in init.
     */
    private String mStrKey = "YOUR_BAIDU_MAP_KEY";
    public BMapManager mapManager;
    //map
    protected MapView mapView;

    protected ImageView imageView;
    protected View mPopView;

    //收听位置
    /**
     * 用于获取经纬度
     */
    protected MKLocationManager locationManager;

    /**
     * Passed to handlerFirst so the previously chosen item's marker can be restored to
     * fontDrawable; onDestory clears it.
     */
    protected OverlayItem fontOverlayItem;
    protected Drawable fontDrawable;
    protected HandlerPointOnClicker fontOnClicker;

    protected OnMapClickerLister onMapClickerLister;
    /**
     * 记录上次选中经纬度
     */
    protected int fontPosition = -1;

    /**
     * true:动态监听current位置
     * false:不动态监听current位置
     */
    protected boolean  removeListener=false;
    /**
     * Set by the constructor and replaced by each showMapInScreen call; read by OverItemT.onTap.
     */
    protected Context context;
    protected int zoom=13;





    /**
     * The click handler is installed before init, so every instance starts with
     * OnClickPointAnimation; per the note in init, build this object before setContentView.
     */
    public BaiduUtil(Context context){
        this.context=context;
        fontOnClicker=new OnClickPointAnimation();
        init();
    }
    private void init() {
        mapManager = new BMapManager(context);
        mapManager.init(mStrKey, new MyGeneralListener());
                //注意：请在试用setContentView前初始化BMapManager对象，否则会报错
    }


    /**
     * The null checks in start and stop matter because onDestory sets mapManager to null.
     */
    public void start() {
        if (mapManager != null) {
            mapManager.start();
        }
    }

    public void stop() {
        if (mapManager != null) {
            mapManager.stop();
        }
    }

    /**
     *
     * @param mapView
     * @param context
     * @param mPopView
     * @param picId 图片id
     * @param overlayItems
     * @param flag true表示添加当前位置，false表示不添加当前位置
     */
    public void showMapInScreen(MapView mapView, Context context, View mPopView, int picId, List<OverlayItem> overlayItems, boolean flag, int zoom) {
        // These fields are shared with OverItemT.onTap and locationListener, so they must be set
        // before the overlay is added.
        this.mapView=mapView;
        this.context=context;
        this.mPopView=mPopView;
        this.removeListener=flag;
        // Clearing first keeps repeated calls from stacking old marker and location overlays.
        mapView.getOverlays().clear();
        //设置显示缩放
        mapView.setBuiltInZoomControls(true);
        //设置逐级缩放与动画
        mapView.setDrawOverlayWhenZooming(true);
        //获取中点GeoPoint
        GeoPoint point=this.getCenterPointer(overlayItems);
         //设置中心点
        mapView.getController().setCenter(point);
        // setZoom on the next line fixes the final zoom level to the zoom argument.
        mapView.getController().zoomToSpan(point.getLatitudeE6(), point.getLongitudeE6());
        mapView.getController().setZoom(zoom);

        //获取当前位置
        if(flag){
            //是否为当前当前位置添加图标
            MyLocationOverlay me=new MyLocationOverlay(context,mapView);
            me.getMyLocation();
            me.enableMyLocation();
            me.enableCompass();
            mapView.getOverlays().add(me);
        }
        //弹出泡泡; a repeated call finds it on the map already
        mapView.removeView(mPopView);
        // The popup is attached with no geo point and stays hidden until a marker tap moves it
        // with updateViewLayout.
        mapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
        mPopView.setVisibility(View.GONE);
        //准备Marker的图片
        Drawable marker=context.getResources().getDrawable(picId);
        //为maker定义位置和边界
        marker.setBounds(0, 0 , marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
        //添加覆盖图
        OverItemT overItemT=new OverItemT(marker, context, overlayItems);
        // The overlay keeps the same overlayItems list, so later changes to it show up only after
        // updateOverlay repopulates.
        mapView.getOverlays().add(overItemT);
    }




    /**
     * 删除当前位置，用于回收资源
     */
    public void removeMyLocation() {
        // Does nothing while locationManager is null.
        if (locationManager != null) {
            //取消注册当前位置
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 当获取到我的当前位置的时候
     */
    LocationListener locationListener = new LocationListener() {
        //位置监听
        public void onLocationChanged(Location location) {
            //注册
            if (removeListener) {
                // Degrees become integer micro-degrees; for example 39.12 becomes 39120000.
                int lat = (int) (location.getLatitude() * 1E6);
                int lon = (int) (location.getLongitude() * 1E6);
                GeoPoint point = new GeoPoint(lat, lon);
                MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, MapView.LayoutParams.TOP_LEFT);
                // Places the popup at the reported point, anchored top-left, and keeps it hidden.
                mapView.addView(mPopView, layoutParam);
                mPopView.setVisibility(View.GONE);
            }else {
                //解除绑定，回收资源
                removeMyLocation();
            }

        }
    };





    /**
     * Under 1000 metres the value is truncated to whole metres, so 850.7 becomes "850" plus metre.
     * Otherwise it is divided by 1000 and printed with one decimal, so 1234 becomes "1.2" plus
     * kiloMetre; the quotient is at least 1 there, so the integer part is never blank.
     */
    public  String changeBetweenToString(String kiloMetre,String metre,double length){
        String result=null;
        if(length<1000.0){
            int len=(int)length;
            result=String.valueOf(len)+metre;
        }else {
            double len=length/1000.0;
            //限制小数位数
            DecimalFormat df2 = new DecimalFormat("###.0");
            result = df2.format(len) + kiloMetre;
        }
        return  result;
    }



    /**
     * 根据两个地理坐标算出实地的长度
     * @param geoPoint
     * @param geoPoints
     * @return 返回以米为单位
     */
    public  double getTwoGeogeLength(com.baidu.platform.comapi.basestruct.GeoPoint geoPoint,com.baidu.platform.comapi.basestruct.GeoPoint geoPoints){
        // Micro-degree integers are divided by 1000000 to give plain degrees for the overload
        // below.
        double latitude = geoPoint.getLatitudeE6();
        latitude=latitude/1000000;
        double longitude = geoPoint.getLongitudeE6();
        longitude=longitude/1000000;
        double latitude2 = geoPoints.getLatitudeE6();
        latitude2=latitude2/1000000;
        double longitude2 = geoPoints.getLongitudeE6();
        longitude2=longitude2/1000000;
        return this.getTwoGeogeLength(latitude,longitude,latitude2,longitude2);
    }


    /**
     * 根据两个地理坐标算出实地的长度
     * @param lat1
     * @param long1
     * @param lat2
     * @param long2
     * @return 返回以米为单位
     */
    public  double getTwoGeogeLength(double lat1,double long1,double lat2,double long2)
    {
        // Earth radius in metres; the whole calculation treats the Earth as a sphere of this
        // radius.
        double er = 6378137;
        double radlat1 = Math.PI*lat1/180.0f;
        double radlat2 = Math.PI*lat2/180.0f;
        //now long.
        double radlong1 = Math.PI*long1/180.0f;
        double radlong2 = Math.PI*long2/180.0f;
        // Latitude is turned into an angle measured from the north pole: 30° north gives 60°, 30°
        // south gives 120°. Negative longitudes are moved into the 0 to 2π range, so -90° becomes
        // 270°.
        if( radlat1 < 0 ) radlat1 = Math.PI/2 + Math.abs(radlat1);// south
        else radlat1 = Math.PI/2 - Math.abs(radlat1);// north
        if( radlong1 < 0 ) radlong1 = Math.PI*2 - Math.abs(radlong1);//west
        if( radlat2 < 0 ) radlat2 = Math.PI/2 + Math.abs(radlat2);// south
        else radlat2 = Math.PI/2 - Math.abs(radlat2);// north
        if( radlong2 < 0 ) radlong2 = Math.PI*2 - Math.abs(radlong2);// west
        //spherical coordinates x=r*cos(ag)sin(at), y=r*sin(ag)*sin(at), z=r*cos(at)
        //zero ag is up so reverse lat
        double x1 = er * Math.cos(radlong1) * Math.sin(radlat1);
        double y1 = er * Math.sin(radlong1) * Math.sin(radlat1);
        double z1 = er * Math.cos(radlat1);
        double x2 = er * Math.cos(radlong2) * Math.sin(radlat2);
        double y2 = er * Math.sin(radlong2) * Math.sin(radlat2);
        double z2 = er * Math.cos(radlat2);
        // d is the straight chord between the two points, not the surface distance.
        double d = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)+(z1-z2)*(z1-z2));
        //side, side, side, law of cosines and arccos
        double theta = Math.acos((er*er+er*er-d*d)/(2*er*er));
        return theta*er;
    }

    /**
     * 根据视图现有的Overlay（坐标点），计算中心点（不是中心位置）
     * @param overlayItems
     * @return
     */
    public GeoPoint getCenterPointer(List<OverlayItem> overlayItems) {
        // For an empty list the loop never runs and the result is GeoPoint(0, 0).
        int minlat = 0, maxlat = 0, minlog = 0, maxlog = 0;
        for (int i = 0; i < overlayItems.size(); i++) {
            GeoPoint point = overlayItems.get(i).getPoint();
            int lat = point.getLatitudeE6();
            int log = point.getLongitudeE6();
            if (i == 0) {
                minlat = lat;
                maxlat = lat;
                minlog = log;
                maxlog = log;
            } else {
                if (minlat > lat) {
                    minlat = lat;
                }
                if (minlog > log) {
                    minlog = log;
                }
                if (maxlat < lat) {
                    maxlat = lat;
                }
                if (maxlog < log) {
                    maxlog = log;
                }
            }
        }
        // Midpoint of the bounding box, for example longitudes 117000000 and 117400000 give
        // 117200000; integer division drops any odd remainder.
        int finallog = minlog + ((maxlog - minlog) / 2);
        int finallat = minlat + ((maxlat - minlat) / 2);

        return new GeoPoint(finallat, finallog);
    }


    /**
     * 将Google的GeoPoint转成百度的GeoPoint
     * @param geoPoint
     * @return
     */
    public GeoPoint changeGoogleToBaiDuPoint(GeoPoint geoPoint){
        //转换经纬度，再将结果转换为百度坐标
        return CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(geoPoint));
    }

    /**
     * 在销毁activity的时候销毁本实例，回收资源
     */
    public void onDestory() {
        // mapManager is stopped before it is destroyed and then set to null, which turns later
        // start and stop calls into no-ops.
        fontOverlayItem=null;
        if (mapManager != null) {
            mapManager.stop();
            mapManager.destroy();
            mapManager = null;
        }
    }

    public View getmPopView() {
        return mPopView;
    }

    public void setmPopView(View mPopView) {
        this.mPopView = mPopView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * 常用事件监听，用来处理通常的网络错误，授权验证错误等
     */
    class MyGeneralListener implements MKGeneralListener {

        /**
         * Both callbacks only log the error code; nothing is retried or reported to the user.
         */
        @Override
        public void onGetNetworkState(int iError) {
            Log.d("MyGeneralListener", "onGetNetworkState error is "+ iError);
        }

        @Override
        public void onGetPermissionState(int iError) {
            Log.d("MyGeneralListener", "onGetPermissionState error is "+ iError);
        }
    }


    public BMapManager getMapManager() {
        return mapManager;
    }

    public void setMapManager(BMapManager mapManager) {
        this.mapManager = mapManager;
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public OverlayItem getFontOverlayItem() {
        return fontOverlayItem;
    }

    public void setFontOverlayItem(OverlayItem fontOverlayItem) {
        this.fontOverlayItem = fontOverlayItem;
    }

    public Drawable getFontDrawable() {
        return fontDrawable;
    }

    public void setFontDrawable(Drawable fontDrawable) {
        this.fontDrawable = fontDrawable;
    }

    public HandlerPointOnClicker getFontOnClicker() {
        return fontOnClicker;
    }

    public void setFontOnClicker(HandlerPointOnClicker fontOnClicker) {
        this.fontOnClicker = fontOnClicker;
    }

    public OnMapClickerLister getOnMapClickerLister() {
        return onMapClickerLister;
    }

    public void setOnMapClickerLister(OnMapClickerLister onMapClickerLister) {
        this.onMapClickerLister = onMapClickerLister;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public void setFontPosition(int fontPosition) {
        this.fontPosition = fontPosition;
    }

    //自定义ItemOverlay
    class OverItemT extends ItemizedOverlay<OverlayItem> {
        /**
         * The same list given to showMapInScreen; size and createItem read it directly.
         */
        protected List<OverlayItem> mGeoList;
        protected Drawable marker;

        public OverItemT(Drawable marker, Context context, List<OverlayItem> geoList) {
            // boundCenterBottom sets the marker's bounds so that its bottom centre sits on each
            // item's point.
            super(boundCenterBottom(marker));
            this.marker=marker;
            this.mGeoList = geoList;
            // populate reads items through size and createItem, so it must run after mGeoList is
            // set.
            populate();
        }

        /**
         * Call after mGeoList changes so the overlay picks up the new items.
         */
        public void updateOverlay() {
            populate();
        }

        @Override
        protected OverlayItem createItem(int i) {
            return mGeoList.get(i);
        }

        @Override
        public int size() {
            return mGeoList.size();
        }

        /**
         * If index 2 is tapped and then index 2 again, the second call passes flag true; the
         * handler receives the old fontPosition before it is overwritten. Returning true marks the
         * tap as handled.
         */
        @Override
        protected boolean onTap(int i) {
            //地图监听

            //是否再次点击上一次选中的点
            boolean flag=false;
            if(fontPosition==i){
                flag=true;
            }
            //监听一个动画事件，或者监听一个关闭事件
            if(fontOnClicker!=null){
                fontOnClicker.handlerNow(mapView,mPopView,onMapClickerLister,mGeoList.get(i),context,flag);
            }

            //更换上一次的点击
            fontPosition=i;
            return true;
        }

        /**
         * handlerFirst runs before super.onTap; OnClickPointAnimation.handlerNow relies on the
         * overlay reference that handlerFirst stores.
         */
        @Override
        public boolean onTap(GeoPoint p, MapView mapView) {
            //地图监听
            if(fontOnClicker!=null){
                fontOnClicker.handlerFirst(p, mapView, fontOverlayItem, this, fontDrawable, mPopView);
            }
            return super.onTap(p, mapView);
        }

        /**
         * 配置图标底部为中心
         */
        protected void boundCenterPic(Drawable drawable) {
            //按钮图标上的中心到底部
            boundCenterBottom(drawable);
        }

        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            // The marker's bounds are reset after every draw.
            super.draw(canvas, mapView, shadow);
            boundCenterPic(marker);
        }

    }

}
