/*
 * Drives the nearby search screen and the map it opens, from the main screen's swipe down to a tap
 * on a shop's marker. Each test first pins the device's last known GPS fix, so the distances the
 * list shows and the position the map gets are known in advance. The private search helper types a
 * keyword and waits for an exact number of rows, and every test goes through it. The swipe and tap
 * helpers build raw touch sequences rather than calling click handlers, so the screens' own
 * gesture code is what gets exercised.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Nearby search (SearchActivity) and the map of a place (ShowMap). */
@RunWith(RobolectricTestRunner.class)
public class SearchMapTest {

	/** My position: the device's last known GPS fix, which the location stand-in hands out. */
	@Before
	public void placeMe() {
		// Runs before every test, so each one starts at the same fix; a test that moves must call
		// the two-argument form itself.
		placeMe(39.08, 117.70);
	}

	private static void placeMe(double latitude, double longitude) {
		Location me = new Location(LocationManager.GPS_PROVIDER);
		me.setLatitude(latitude);
		me.setLongitude(longitude);
		Context app = RuntimeEnvironment.getApplication();
		// Only the GPS provider's last known location is set, so the screens can only ever read
		// this fix from that provider.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, me);
	}

	@Test
	public void swipeSearchesBanksAndMapShowsTheTappedOne() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_china);
		// Integer arithmetic: on an 800-pixel-high display this gives 800 * 5 / 6 = 666, a row in
		// the lowest sixth of the screen.
		int y = main.getResources().getDisplayMetrics().heightPixels * 5 / 6; // the bottom band
		// A leftward swipe from x 300 to x 40 along that band is what opens the search screen.
		swipe(main, 300, 40, y);
		SearchActivity search = (SearchActivity) AppRun.next(main);
		assertTrue(AppRun.texts(search).contains("周边搜索"));

		ListView list = search(search, "银行", 2);
		List<String> texts = AppRun.texts(search);
		// Each result fills three texts (distance, name, address), so the last six are exactly the
		// two rows, in list order.
		assertEquals("[376米, 中国银行天津港保税区支行, 天津港保税区海滨九路12号, 2.1公里, 建设银行天津港支行, 天津港保税区西藏路20号]",
				texts.subList(texts.size() - 6, texts.size()).toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(search).peekNextStartedActivity();
		// The coordinates travel as integers in millionths of a degree: the fix 39.08 becomes
		// 39080000, and the first bank's 39.083 becomes 39083000.
		assertEquals(39083000, intent.getIntExtra("shopLat", 0));
		assertEquals(39080000, intent.getIntExtra("myLat", 0));
		ShowMap map = (ShowMap) AppRun.next(search);
		// Lets the map screen's posted work run so the location data is filled in before it is
		// read.
		AppRun.run(100);
		assertEquals(39.08, map.locData.latitude, 1e-9); // my position on the map
		assertEquals(117.70, map.locData.longitude, 1e-9);

		View mapView = map.findViewById(R.id.poisearch_bmapView);
		// Taps 10 pixels above the map view's centre, where the shop's marker is expected.
		tap(mapView, mapView.getWidth() / 2, mapView.getHeight() / 2 - 10); // the shop's marker, at the centre
		assertEquals("中国银行天津港保税区支行\n天津港保税区海滨九路12号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankInputIsNotSearchedAndNothingFoundEmptiesTheList() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = search(search, "酒店", 2);

		// Clears earlier toasts so the count below covers only the blank search.
		ShadowToast.reset();
		search(search, "  ", 2);
		AppRun.run(200);
		// The helper's wait for 2 rows passes at once because the old rows remain, so the extra
		// 200 ms is what shows no late result replaced them.
		assertEquals(2, list.getChildCount()); // not searched: the rows stay
		assertEquals(1, ShadowToast.shownToastCount());

		search(search, "医院", 0);
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void aSearchAfterAPauseMeasuresFromWhereIAmNow() {
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
		search(screen.get(), "银行", 2);
		assertEquals("376米", AppRun.texts(screen.get()).get(2));
		screen.pause();
		// Only the stored fix changes; the screen must read it again after resuming for the next
		// search to see it.
		placeMe(39.095, 117.715); // at the other bank
		screen.resume();
		search(screen.get(), "银行", 2);
		// Index 5 is the second row's distance (index 2 was the first's, three texts per row), and
		// it drops to 0 because this fix sits on that bank.
		assertEquals("0米", AppRun.texts(screen.get()).get(5));
	}

	/** Types the keyword, taps search and waits for the list to hold that many rows. */
	private static ListView search(SearchActivity search, String keyword, int rows) {
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		// Gives the screen time to receive its first fix before a search needs it.
		AppRun.run(50); // the first fix
		((EditText) search.findViewById(R.id.search_edittext_enter)).setText(keyword);
		search.findViewById(R.id.search_imageview_search).performClick();
		// The wait must succeed: if the row count never reaches the expected value within 3
		// seconds the test fails here.
		assertTrue(AppRun.until(3000, () -> list.getChildCount() == rows));
		return list;
	}

	private static void swipe(MainActivity main, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time and are 30 ms apart, with the move halfway between
		// the start and end x.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, reads as a single tap rather than a
		// drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
