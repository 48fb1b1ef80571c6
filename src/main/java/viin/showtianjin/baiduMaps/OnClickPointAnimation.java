/*
 * Default click handling for BaiduUtil's markers. A map tap restores the previous marker's
 * drawable and hides the popup. A marker tap focuses the item, swaps its icon and shows the popup
 * at the marker: directly on a repeated tap, otherwise with a 500 ms horizontal grow animation
 * whose end calls OnMapClickerLister.handOver. Fields carry state between calls, since handlerNow
 * needs the overlay that handlerFirst stored and the animation callback needs the view and
 * listener that handlerNow stored.
 */
package viin.showtianjin.baiduMaps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import io.vov.vitamio.R;

/**
 * 点击后显示的效果
 */
public class OnClickPointAnimation  implements HandlerPointOnClicker{
    private BaiduUtil.OverItemT overItemT;
    private View view;
    private OnMapClickerLister onMapClickerLister;
    @Override
    public void handlerFirst(GeoPoint p, MapView mapView, OverlayItem fontOverlayItem, BaiduUtil.OverItemT overItemT, Drawable fontDrawable, View mPopView) {
        // handlerNow dereferences this overlay, so handlerFirst must run on the same instance
        // first.
        this.overItemT=overItemT;
        //恢复上一次点击的图标
        if(fontOverlayItem!=null){
            fontOverlayItem.setMarker(fontDrawable);
        }
        mPopView.setVisibility(View.GONE);
    }

    @Override
    public void handlerNow(MapView mapView, View mPopView, OnMapClickerLister onMapClickerLister, OverlayItem overlayItem, Context context, boolean flag) {
        overItemT.setFocus(overlayItem);
        if(flag){
            //再次点击同一个点，直接显示
            mPopView.setVisibility(View.VISIBLE);
        }else{
            //定义Maker坐标点
            GeoPoint pt = overlayItem.getPoint();
            view=mPopView;
            this.onMapClickerLister=onMapClickerLister;
            // Re-anchors the existing popup at the tapped item's point instead of adding a new
            // view.
            MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM);
            //更新覆盖图图层的页面信息(更新layout位置)
            mapView.updateViewLayout(mPopView, layoutParam);
            mPopView.setVisibility(View.VISIBLE);
            // Width grows from 10% to full size while height stays fixed; with no pivot given, the
            // scale is taken from the view's left edge.
            ScaleAnimation scaleAnimation=new ScaleAnimation( 0.1f,1.0f, 1.0f, 1.0f);
            scaleAnimation.setDuration(500);
            // fillAfter keeps the popup at full size once the animation ends.
            scaleAnimation.setFillAfter(true);

            scaleAnimation.setAnimationListener(animationListener);
            mPopView.startAnimation(scaleAnimation);
        }
        // Runs in both branches: the tapped item's marker becomes the launcher drawable and is
        // re-bounded so its bottom centre stays on the point.
        Drawable id=context.getResources().getDrawable(R.drawable.ic_launcher);
        overlayItem.setMarker(id);
        overItemT.boundCenterPic(id);
    }

    Animation.AnimationListener animationListener=new Animation.AnimationListener(){
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.clearAnimation();
            if(onMapClickerLister!=null){
                onMapClickerLister.handOver();
            }
        }
    };
}
