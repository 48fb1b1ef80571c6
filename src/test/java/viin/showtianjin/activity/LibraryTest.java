/*
 * Checks the library's rules with assertions, each test on a bare Robolectric Activity. The tests
 * cover BaiduUtil's centre, distance and distance text, and MyImageView's progress cover driven
 * through the DownLoadBarLister it hands the loader. They also cover ImageLoaderUtil's download
 * and on-phone paths, FileUtil's text reading in a charset, and showing markers twice on one map.
 * The helpers at the end build bare markers and read a TextView only after the main looper has
 * drained.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import viin.myLibs.listener.DownLoadBarLister;
import viin.myLibs.util.FileUtil;
import viin.myLibs.util.ImageLoaderUtil;
import viin.myLibs.view.MyImageView;
import viin.showtianjin.baiduMaps.BaiduUtil;

/** The rules under the maker's library parts that no screen uses (LibraryExample shows them in use). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void baiduUtilCentreDistanceAndItsText() {
		// The activity is only built, never created, for these calls.
		BaiduUtil util = new BaiduUtil(Robolectric.buildActivity(Activity.class).get());
		// the middle of the box around the points, not their mean
		GeoPoint centre = util.getCenterPointer(Arrays.asList(item(39000000, 117700000),
				item(39200000, 117600000), item(39180000, 117900000)));
		// Latitudes 39000000..39200000 give 39100000, where the mean would be 39126667; longitudes
		// 117600000..117900000 give 117750000, not the mean 117733333.
		assertEquals(39100000, centre.getLatitudeE6());
		assertEquals(117750000, centre.getLongitudeE6());

		// metres on the sphere: across the equator, from microdegrees, south and west of zero
		assertEquals(111319.49, util.getTwoGeogeLength(0.5, 117, -0.5, 117), 0.01);
		double near = util.getTwoGeogeLength(new com.baidu.platform.comapi.basestruct.GeoPoint(39080000, 117700000),
				new com.baidu.platform.comapi.basestruct.GeoPoint(39090000, 117700000));
		assertEquals(1113.19, near, 0.01);
		// Both points have negative latitude and longitude, so south and west must be handled; the
		// tolerance is 0.1 m.
		double far = util.getTwoGeogeLength(-33.9, -70.6, -34.9, -58.4);
		assertEquals(1125392.07, far, 0.1);

		// Under 1000 m the metres are cut off, not rounded (999.9 gives 999); from 1000 m up they
		// become kilometres with one decimal, so 1113.19 gives 1.1 and 1125392.07 gives 1125.4.
		assertEquals("999米", util.changeBetweenToString("公里", "米", 999.9));
		assertEquals("1.0公里", util.changeBetweenToString("公里", "米", 1000));
		assertEquals("1.1公里", util.changeBetweenToString("公里", "米", near));
		assertEquals("1125.4公里", util.changeBetweenToString("公里", "米", far));
	}

	@Test
	public void myImageViewCountsPercentAndLiftsItsCoverEachTenth() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_main);
		MyImageView view = (MyImageView) activity.findViewById(R.id.myImageView);
		ImageLoaderUtil loader = new ImageLoaderUtil(activity, new FileUtil(activity, "library"));
		// With false the view does not fetch, so the bar is driven by hand below.
		view.start("http://content.example/pictures/none.png", loader, false); // not on the phone yet, not fetched
		assertTrue(loader.judge("http://content.example/pictures/none.png")); // still to be fetched
		// The bar is stored as the picture view's tag, which is where the loader reads it.
		DownLoadBarLister bar = (DownLoadBarLister) view.getChildAt(0).getTag(); // as the loader gets it
		View cover = view.getChildAt(1);
		TextView percent = (TextView) view.getChildAt(2);
		// tenth uses integer division: for a full height of 305, tenth is 30, and the cover at 40%
		// is 305 − 120 = 185.
		int full = cover.getLayoutParams().height, tenth = full / 10;

		// 35% reaches no new step, so only the text changes.
		bar.bar(35, 100);
		assertEquals("35%", show(percent));
		assertEquals(full, cover.getLayoutParams().height);
		bar.bar(400, 1000); // several tenths at once: lifted at once
		assertEquals("40%", show(percent));
		assertEquals(full - 4 * tenth, cover.getLayoutParams().height);
		// From 40% to 50% is a single step, so the new height is read only after the animation's
		// 600 ms of idle time.
		bar.bar(5, 10); // one tenth: lifted by an animation
		assertEquals("50%", show(percent));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(full - 5 * tenth, cover.getLayoutParams().height);

		// At 10 of 10 both the percentage and the cover are hidden; show() is called here only to
		// drain the looper before visibility is read.
		bar.bar(10, 10);
		show(percent);
		assertEquals(View.GONE, percent.getVisibility());
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode to their real size
	public void myImageViewShowsAServerPictureThatASecondViewTakesFromThePhone() throws Exception {
		AppRun.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoaderUtil loader = new ImageLoaderUtil(activity, new FileUtil(activity, "library"));
		String url = "http://content.example/pictures/figure2.png";
		// setContentView replaces the layout, so each pass gets a fresh MyImageView that shares
		// the loader and the folder "library".
		for (int i = 0; i < 2; i++) { // the second view finds it on the phone: no download, its cover slides away
			activity.setContentView(R.layout.activity_main);
			MyImageView view = (MyImageView) activity.findViewById(R.id.myImageView);
			view.start(url, loader, true);
			// 1100 ms of idle time lets the cover's slide finish before the picture is polled.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			ImageView picture = (ImageView) view.getChildAt(0);
			// 160 is the decoded picture's width; NATIVE graphics makes decoded bitmaps carry
			// their true size.
			assertTrue(AppRun.until(10000, () -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160));
			assertFalse(loader.judge(url));
		}
		// taken from the phone again and again: each decode closes the files it opened
		loader.clearCache();
		ImageView picture = new ImageView(activity);
		// Counts this process's open file descriptors, which works only on Linux. Twenty displays
		// that each left a file open would add 20; the limit of 10 leaves room for unrelated
		// files.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++)
			loader.disPlayImage(url, picture, false);
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void fileUtilReadsTextInTheGivenEncoding() throws Exception {
		FileUtil files = new FileUtil(Robolectric.buildActivity(Activity.class).get(), "library");
		// The bytes are GBK-encoded and hold a line break; the read-back shows getSDTXT decodes
		// with the named charset and joins the lines without the break.
		files.pictureWriteIntoSD("gbk.txt", "天津\n港".getBytes("GBK"));
		assertEquals("天津港", files.getSDTXT("gbk.txt", "GBK"));
	}

	@Test
	public void baiduUtilShowsTheMapAgainWithNewMarkers() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaiduUtil util = new BaiduUtil(activity);
		MapView map = new MapView(activity);
		View bubble = activity.getLayoutInflater().inflate(R.layout.popview, null);
		// The second call passes two markers on the same map and bubble, again with false.
		util.showMapInScreen(map, activity, bubble, R.drawable.mapicon, Arrays.asList(item(39000000, 117700000)), false, 15);
		util.showMapInScreen(map, activity, bubble, R.drawable.mapicon, Arrays.asList(item(39100000, 117800000),
				item(39200000, 117600000)), false, 15);
		// One overlay after two calls means the second call replaced the first call's markers
		// instead of adding to them; one child means the bubble was not added twice.
		assertEquals(1, map.getOverlays().size());
		assertEquals(1, map.getChildCount()); // the one bubble
	}

	private static OverlayItem item(int lat, int lng) {
		// Title and snippet are empty, since only the position matters to these tests.
		return new OverlayItem(new GeoPoint(lat, lng), "", "");
	}

	private static String show(TextView text) {
		// Runs everything queued on the main looper first, so text posted there by the bar is
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		return text.getText().toString();
	}
}
