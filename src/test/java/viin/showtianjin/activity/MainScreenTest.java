/*
 * Tests the main screen and holds the gesture helpers that the other screen tests import. tap and
 * swipe build MotionEvents with one shared down time, dispatch them through the activity, then let
 * AppRun run queued work so the caller can read results at once. dot and page report which strip
 * page is showing, from the dot drawables and from the page views' tags. The tests cover
 * auto-scroll, swipes and the first-run overlay, where taps lead, taps before the lists arrive,
 * and an offline start from lists an earlier run stored.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	// The screen is 470 px high: MainActivity's three touch bands are 0-144, 144-288, 288-432.
	static final float TOP = 70, MIDDLE = 220, BOTTOM = 380;

	/** A finger's tap at (x, y). */
	static void tap(Activity activity, float x, float y) {
		// UP follows DOWN at the same point after 50 ms, far below the 500 ms long-press timeout,
		// so it counts as a plain tap.
		long t = SystemClock.uptimeMillis();
		touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, t, t + 50, MotionEvent.ACTION_UP, x, y);
		AppRun.run(0);
	}

	/** A finger's quick horizontal swipe from x1 to x2 at height y. */
	static void swipe(Activity activity, float x1, float x2, float y) {
		long t = SystemClock.uptimeMillis();
		// Four events within 60 ms: DOWN, a move to the halfway point, a move to x2, and UP there;
		// 200 px in 60 ms makes a fast horizontal movement.
		touch(activity, t, t, MotionEvent.ACTION_DOWN, x1, y);
		touch(activity, t, t + 30, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
		touch(activity, t, t + 60, MotionEvent.ACTION_MOVE, x2, y);
		touch(activity, t, t + 60, MotionEvent.ACTION_UP, x2, y);
		AppRun.run(0);
	}

	private static void touch(Activity activity, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// MotionEvent.obtain takes an event from a shared pool and recycle returns it, so the
		// event must not be used after this.
		event.recycle();
	}

	/** The highlighted page dot's index. */
	static int dot(Activity activity, int dotsId) {
		ViewGroup dots = (ViewGroup) activity.findViewById(dotsId);
		// The highlighted dot is the one whose drawable was made from page00; -1 means none is.
		for (int i = 0; i < dots.getChildCount(); i++)
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.page00)
				return i;
		return -1;
	}

	static String page(Activity activity, int flipperId) {
		// Each page carries a tag string of fields joined by '@', such as "1@1@Seaport Bonded
		// Area", so a page is identified without reading its views.
		return (String) ((ViewFlipper) activity.findViewById(flipperId)).getCurrentView().getTag();
	}

	@Test
	public void stripsDotsScrollSwipesAndFirstRunOverlay() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_english);
		ViewFlipper figures = (ViewFlipper) main.findViewById(R.id.main_viewFlipper_figure);
		assertEquals(3, figures.getChildCount());
		assertEquals("1@Tianjin Port Bonded Zone at a Glance@null", page(main, R.id.main_viewFlipper_figure));
		assertEquals("1@1@Seaport Bonded Area", page(main, R.id.main_viewFlipper_carrier));
		assertEquals(0, dot(main, R.id.main_linearLayout_carrier));
		assertTrue(AppRun.until(10000, () -> ((ImageView) figures.getChildAt(0)
				.findViewById(R.id.mainfigure_imageView_showPicture)).getDrawable() != null));

		// auto-scroll: a page every 4 s
		assertTrue(AppRun.until(6000, () -> figures.getDisplayedChild() == 1));
		assertEquals(1, dot(main, R.id.main_linearLayout_figure));

		// the first-run overlay takes the first tap and is gone
		View overlay = main.findViewById(R.id.main_imageview_first);
		assertTrue(overlay.isShown());
		// The first tap only removes the overlay.
		tap(main, 160, BOTTOM);
		assertFalse(overlay.isShown());

		// a leftward swipe in the top band goes on, not past the last page; the middle band moves the carriers
		swipe(main, 250, 50, TOP);
		assertEquals(2, figures.getDisplayedChild());
		assertEquals(2, dot(main, R.id.main_linearLayout_figure));
		// A second leftward swipe on the last page leaves it at 2: the strip does not wrap round.
		swipe(main, 250, 50, TOP);
		assertEquals(2, figures.getDisplayedChild());
		// The same swipe in the middle band moves only the carrier strip, one page on to its
		// second entry.
		swipe(main, 250, 50, MIDDLE);
		assertEquals("2@2@Investment Promotion Fair", page(main, R.id.main_viewFlipper_carrier));
		assertEquals(1, dot(main, R.id.main_linearLayout_carrier));

		// the next start shows no overlay
		MainActivity again = AppRun.startMain(R.id.activity_first_imageView_english);
		assertFalse(again.findViewById(R.id.main_imageview_first).isShown());
	}

	@Test
	public void tapsOpenFigurePagesNothingCarrierOrAds() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_china);
		tap(main, 160, TOP);
		// getNextStartedActivity pops the started intent, so each check below sees only what the
		// tap just before it started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FigureAllActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("id"));
		assertEquals("figure", intent.getStringExtra("flag"));
		assertEquals("天津港保税区概览", intent.getStringExtra("title"));
		swipe(main, 250, 50, TOP);
		// This figure's video field is "none", so the tap starts nothing, which the null below
		// proves.
		tap(main, 160, TOP); // video "none"
		assertNull(shadowOf(main).getNextStartedActivity());

		tap(main, 160, MIDDLE);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CarrierActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("id"));
		assertEquals("海港保税区", intent.getStringExtra("name"));
		swipe(main, 250, 50, MIDDLE);
		// A carrier of type 2 opens AdsActivity instead of CarrierActivity.
		tap(main, 160, MIDDLE); // type 2
		AdsActivity ads = (AdsActivity) AppRun.next(main);
		assertEquals("2", ads.getIntent().getStringExtra("id"));
		assertTrue(ads.findViewById(R.id.head_relativelayout_all).isShown());
		ads.findViewById(R.id.head_imageView_back).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void touchesBeforeTheListsCameAreTaken() throws Exception {
		AppRun.server();
		// Binding to port 0 picks a free port; closing it at once leaves a port nothing listens
		// on, so every request through this proxy port is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// The old proxy port is put back in the finally block, so later tests reach the content
		// server again.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
			first.findViewById(R.id.activity_first_imageView_china).performClick();
			MainActivity main = (MainActivity) AppRun.next(first);
			AppRun.run(500);
			ShadowDialog.getLatestDialog().cancel(); // the user gives up waiting on the spinner
			// With no lists loaded, the strips were never built; the tap and swipe must be
			// absorbed without error, and the figure strip stays absent.
			tap(main, 160, TOP);
			swipe(main, 250, 50, TOP);
			assertNull(main.findViewById(R.id.main_viewFlipper_figure));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void offlineStartShowsTheListsCachedByAnEarlierRun() throws Exception {
		// This first start loads and stores the lists that the offline start below reads back.
		AppRun.startMain(R.id.activity_first_imageView_china);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is reported down, so FirstActivity shows its no-network dialog.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		// without the proxy settings the content server's hosts resolve nowhere
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		try {
			FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("没有网络", shadowOf(dialog).getTitle());
			// The positive button carries on to the main screen despite the missing network.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppRun.run(0);
			MainActivity main = (MainActivity) AppRun.next(first);
			assertTrue(AppRun.until(10000, () -> main.findViewById(R.id.main_viewFlipper_figure) != null
					&& ((ViewGroup) main.findViewById(R.id.main_viewFlipper_figure)).getChildCount() > 0));
			assertEquals("1@天津港保税区概览@null", page(main, R.id.main_viewFlipper_figure));
			assertEquals("1@1@海港保税区", page(main, R.id.main_viewFlipper_carrier));
			// Three carriers as in the online run, plus a picture drawable: without a network, the
			// pictures too come from what the first run stored.
			assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_viewFlipper_carrier)).getChildCount());
			assertTrue(((ImageView) main.findViewById(R.id.mainfigure_imageView_showPicture)).getDrawable() != null);
		} finally {
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", port);
		}
	}
}
