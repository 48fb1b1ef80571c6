/*
 * Handles a tap on a map marker without animation. handlerFirst restores the marker of the
 * previously tapped item, hides the bubble and keeps the overlay. handlerNow then focuses the
 * tapped item, moves the bubble to it, shows it, swaps the marker and notifies the optional
 * listener.
 */
package viin.showtianjin.baiduMaps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import io.vov.vitamio.R;

/**
 * 点击后直接显示泡泡，没有动画
 */
public class OnClickPointNoAnimation implements HandlerPointOnClicker {
    /**
     * Set by handlerFirst and used by handlerNow, so handlerFirst must have run first.
     */
    private BaiduUtil.OverItemT overItemT;

    @Override
    public void handlerFirst(GeoPoint p, MapView mapView, OverlayItem fontOverlayItem, BaiduUtil.OverItemT overItemT, Drawable fontDrawable, View mPopView) {
        this.overItemT=overItemT;
        //恢复上一次点击的图标
        if(fontOverlayItem!=null){
            // Puts the normal picture back on the previously tapped item, so only one marker shows
            // the selected picture at a time.
            fontOverlayItem.setMarker(fontDrawable);
        }
        mPopView.setVisibility(View.GONE);
    }

    @Override
    public void handlerNow(MapView mapView, View mPopView, OnMapClickerLister onMapClickerLister, OverlayItem overlayItem, Context context, boolean flag) {
        // Focus is taken before the bubble moves; overItemT is the overlay saved by handlerFirst.
        overItemT.setFocus(overlayItem);
        //泡泡移到点击的点，直接显示
        MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, overlayItem.getPoint(), Gravity.BOTTOM);
        mapView.updateViewLayout(mPopView, layoutParam);
        mPopView.setVisibility(View.VISIBLE);
        // As in OnClickPointAnimation, the selected item gets the ic_launcher marker.
        Drawable id=context.getResources().getDrawable(R.drawable.ic_launcher);
        overlayItem.setMarker(id);
        overItemT.boundCenterPic(id);
        // The listener is optional; it is called only after the bubble is visible.
        if(onMapClickerLister!=null){
            onMapClickerLister.handOver();
        }
    }
}
