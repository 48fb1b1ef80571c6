/*
 * Callback pair that BaiduUtil.OverItemT calls: handlerFirst for any tap on the map, and
 * handlerNow with the tapped marker and whether it repeats the previous marker tap.
 */
package viin.showtianjin.baiduMaps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

/**
 * 地图标记的点击处理
 */
public interface HandlerPointOnClicker {
    void handlerNow(MapView mapView, View mPopView, OnMapClickerLister onMapClickerLister, OverlayItem overlayItem, Context context, boolean flag);

    void handlerFirst(GeoPoint p, MapView mapView, OverlayItem fontOverlayItem, BaiduUtil.OverItemT overItemT, Drawable fontDrawable, View mPopView);
}
