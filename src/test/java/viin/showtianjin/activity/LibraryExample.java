/*
 * Calls the library classes directly inside a Robolectric activity and prints each result instead
 * of asserting it. ExampleActivity supplies the BaseActivity header and content. run() then feeds
 * one FileUtil into an ImageLoaderUtil for two MyImageViews, swaps the content for a MapView
 * driven by BaiduUtil, writes and hashes a file, and presses the header's back button. The steps
 * share the screen, its rootLayout and the FileUtil folder, so their order matters: the map
 * replaces the content layouts, and BaiduUtil is stopped and destroyed before the file part.
 */
package viin.showtianjin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import viin.myLibs.util.FileUtil;
import viin.myLibs.util.ImageLoaderUtil;
import viin.myLibs.view.MyImageView;
import viin.showtianjin.baiduMaps.BaiduUtil;
import viin.showtianjin.baiduMaps.OnMapClickerLister;

/**
 * The maker's library parts that no screen uses, called as a caller would: a screen on viin.myLibs' BaseActivity,
 * a picture from the content server replacement through ImageLoaderUtil into MyImageView, BaiduUtil's map with
 * markers and bubble on the map stand-ins, its measures, and FileUtil.getMD5. Prints what each call gave.
 * Run with: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

	/** A screen on the library's BaseActivity: the header, a layout added under it, the header's action. */
	public static class ExampleActivity extends viin.myLibs.activity.BaseActivity {
		/**
		 * The layout returned by getOurView, kept so run() can find its MyImageView later.
		 */
		View content;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The header fields used next belong to BaseActivity, so its onCreate runs first.
			super.onCreate(savedInstanceState);
			titleTextView.setText("库示例");
			// The header's action image is set and made visible here; run() clicks it, which
			// reaches doOnClick below.
			doImageView.setImageResource(R.drawable.share);
			doImageView.setVisibility(View.VISIBLE);
			content = getOurView(R.layout.activity_main);
		}

		@Override
		public void doOnClick(View view) {
			say("header action", "doOnClick called");
		}
	}

	@Test
	public void run() throws Exception {
		AppRun.server();
		ExampleActivity screen = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		say("BaseActivity header", screen.titleTextView.getText());
		// The child count shows how many views getOurView left in rootLayout.
		say("getOurView", screen.content.getClass().getSimpleName() + " under the header, children: "
				+ screen.rootLayout.getChildCount());
		screen.doImageView.performClick();

		// a picture: percentages while it downloads, then the picture; a second view finds it on the phone
		FileUtil files = new FileUtil(screen, "example");
		ImageLoaderUtil loader = new ImageLoaderUtil(screen, files);
		String url = "http://content.example/pictures/figure1.png";
		// judge is true while the URL is still to be fetched (LibraryTest asserts this), so it
		// should print true before the first picture and false after it.
		say("ImageLoaderUtil.judge before", loader.judge(url));
		showPicture((MyImageView) screen.content.findViewById(R.id.myImageView), url, loader);
		say("ImageLoaderUtil.judge after", loader.judge(url));
		// A second inflation of the same layout under the header gives a fresh MyImageView for the
		// repeat.
		showPicture((MyImageView) screen.getOurView(R.layout.activity_main).findViewById(R.id.myImageView), url, loader);

		// the map: three places and my position, the bubble on a tapped marker
		Location me = new Location(LocationManager.GPS_PROVIDER);
		// 39.08, 117.70 in degrees is the same point as the microdegree GeoPoint 39080000,
		// 117700000 used for the distances further down.
		me.setLatitude(39.08);
		me.setLongitude(117.70);
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, me);
		final String[] names = { "中国银行天津港保税区支行", "保税区海港酒店", "海滨海鲜餐厅" };
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		// GeoPoint takes microdegrees (E6): 39083000 is 39.083 degrees.
		items.add(new OverlayItem(new GeoPoint(39083000, 117702000), names[0], ""));
		items.add(new OverlayItem(new GeoPoint(39077000, 117696000), names[1], ""));
		items.add(new OverlayItem(new GeoPoint(39085000, 117695000), names[2], ""));
		final BaiduUtil baidu = new BaiduUtil(screen);
		baidu.start();
		MapView map = new MapView(screen);
		screen.rootLayout.removeAllViews();
		screen.rootLayout.addView(map, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		final View bubble = screen.getLayoutInflater().inflate(R.layout.popview, null);
		// handOver uses getFontPosition as an index into names, so names must stay in the same
		// order as items.
		baidu.setOnMapClickerLister(new OnMapClickerLister() {
			public void handOver() {
				((TextView) bubble.findViewById(R.id.popview_textView1)).setText(names[baidu.getFontPosition()]);
			}
		});
		// Here the flag is true with zoom 15, while LibraryTest passes false; this call's overlays
		// are printed as my position plus markers, and 15 is the zoom the tap arithmetic below
		// uses.
		baidu.showMapInScreen(map, screen, bubble, R.drawable.mapicon, items, true, 15);
		AppRun.run(100);
		// The centre is the middle of the box around the points: latitudes 39077000..39085000 give
		// 39081000, and longitudes 117695000..117702000 give 117698500.
		GeoPoint centre = baidu.getCenterPointer(items);
		say("getCenterPointer", centre.getLatitudeE6() + ", " + centre.getLongitudeE6());
		say("showMapInScreen", map.getOverlays().size() + " overlays (my position, markers); bubble "
				+ (bubble.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		// a finger on the hotel's marker: the stand-in shows 256 x 2^zoom pixels for 360 degrees around the centre
		double scale = 256 * Math.pow(2, 15) / 360e6;
		// scale is 256 × 32768 / 360000000, about 0.0233 px per microdegree. The hotel lies 2500
		// microdegrees west and 4000 south of the centre, so x is about width/2 − 58 and y about
		// height/2 + 93, with y growing downwards.
		float x = (float) (map.getWidth() / 2 + (117696000 - centre.getLongitudeE6()) * scale);
		float y = (float) (map.getHeight() / 2 - (39077000 - centre.getLatitudeE6()) * scale);
		tap(map, x, y - 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the bubble's animation
		say("tap on a marker at " + (int) x + "," + (int) y, "bubble " + (bubble.getVisibility() == View.VISIBLE
				? "shown" : "hidden") + ", its bottom left at " + bubble.getLeft() + "," + bubble.getBottom() + ": "
				+ ((TextView) bubble.findViewById(R.id.popview_textView1)).getText());
		// (10,10) is far from every marker, so this shows what a tap on empty map does to the
		// bubble.
		tap(map, 10, 10);
		say("tap beside the markers", "bubble " + (bubble.getVisibility() == View.VISIBLE ? "shown" : "hidden"));

		// getTwoGeogeLength takes the platform's basestruct GeoPoint, not the mapapi one the
		// markers use, so each item's point is copied into that type.
		com.baidu.platform.comapi.basestruct.GeoPoint mine = new com.baidu.platform.comapi.basestruct.GeoPoint(
				39080000, 117700000);
		for (int i = 0; i < items.size(); i++) {
			GeoPoint p = items.get(i).getPoint();
			double metres = baidu.getTwoGeogeLength(mine,
					new com.baidu.platform.comapi.basestruct.GeoPoint(p.getLatitudeE6(), p.getLongitudeE6()));
			// Each distance is a few hundred metres, under 1000, so changeBetweenToString prints
			// whole metres followed by the second unit.
			say("getTwoGeogeLength to " + names[i], metres + " m, changeBetweenToString: "
					+ baidu.changeBetweenToString("公里", "米", metres));
		}
		// By the rule LibraryTest checks, 12345 m is at least 1000, so it becomes kilometres with
		// one decimal: 12.3km.
		say("changeBetweenToString(12345 m)", baidu.changeBetweenToString("km", " m", 12345));
		GeoPoint bd = baidu.changeGoogleToBaiDuPoint(new GeoPoint(39080000, 117700000));
		say("changeGoogleToBaiDuPoint(39080000, 117700000)", bd.getLatitudeE6() + ", " + bd.getLongitudeE6());
		// The same BaiduUtil is stopped and then destroyed; nothing uses it after this point.
		baidu.stop();
		baidu.onDestory();

		// The file goes into the "example" folder, and getMD5 reads the same name back in the
		// named charset.
		files.pictureWriteIntoSD("example.txt", "hello\nworld\n".getBytes(StandardCharsets.UTF_8));
		say("FileUtil.getMD5(\"hello\\nworld\\n\", lines joined)", files.getMD5("example.txt", "UTF-8"));

		// The back image belongs to BaseActivity; isFinishing shows whether its click finished the
		// screen.
		screen.backImageView.performClick();
		say("header back", "finishing: " + screen.isFinishing());
	}

	/** MyImageView.start with the loader; prints the percentages shown, then the picture's size. */
	private static void showPicture(MyImageView view, String url, ImageLoaderUtil loader) {
		// MyImageView's children are taken by position: 0 is the picture and 2 is the percentage
		// text; 1, the cover, is not used here.
		final TextView percent = (TextView) view.getChildAt(2);
		final ImageView picture = (ImageView) view.getChildAt(0);
		// A LinkedHashSet keeps each percentage once, in the order first seen, although the poll
		// reads the same text many times.
		final Set<String> seen = new LinkedHashSet<String>();
		// The drawable from before start() is the reference: the wait ends as soon as the picture
		// holds any other drawable.
		final Drawable waiting = picture.getDrawable();
		view.start(url, loader, true);
		AppRun.until(10000, () -> {
			if (percent.getVisibility() == View.VISIBLE)
				seen.add(percent.getText().toString());
			return picture.getDrawable() != waiting;
		});
		Drawable d = picture.getDrawable();
		say("MyImageView.start", "percentages shown " + seen + ", then a " + d.getIntrinsicWidth() + "x"
				+ d.getIntrinsicHeight() + " picture");
	}

	private static void tap(View view, float x, float y) {
		// Both events share the down time t and go straight to the view, so x and y are in the
		// map's own coordinates, not the activity's.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void say(String call, Object result) {
		System.out.println(call + ": " + result);
	}
}
