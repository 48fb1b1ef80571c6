/*
 * Test helpers that drive the app's real screens. server starts the content server once, startMain
 * goes from the splash screen through a flag tap to a loaded main screen, next turns the last
 * started intent into a running activity, and until and run pump the main looper while background
 * threads work. texts and screenshot then read what a screen shows.
 */
package viin.showtianjin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Runs the app under Robolectric against the content server replacement: the start launcher and the
 * tests share it. Background threads run for real; what they post runs when the main looper idles.
 */
public class AppRun {
	/**
	 * Static, so every test in the same JVM shares one server and whatever state it holds.
	 */
	private static ContentServer server;

	/** The content server replacement, started once; the JVM's proxy settings point the app at it. */
	public static ContentServer server() throws IOException {
		// Started on first use only; later calls return the same instance.
		if (server == null)
			server = ContentServer.start();
		return server;
	}

	/** Lets real time pass while the main looper runs what the app's threads post. */
	public static void run(long millis) {
		until(millis, () -> false);
	}

	/** Idles the main looper until the condition holds or the time is up; tells which. */
	public static boolean until(long millis, BooleanSupplier condition) {
		// The condition is checked after each idle pass and before the time check, so a condition
		// that already holds returns true even with 0 millis.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				// The short sleep gives the app's background threads real time to finish and post
				// their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as if the time had run out.
				return false;
			}
		}
	}

	/** The app's start: FirstActivity, a tap on a language's flag, then the main screen with its data. */
	public static MainActivity startMain(int flagId) throws IOException {
		// The server must be up before FirstActivity starts, because the splash screen may already
		// make requests.
		server();
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		first.findViewById(flagId).performClick();
		// The cast assumes the flag tap started MainActivity; if no activity was started, main is
		// null.
		MainActivity main = (MainActivity) next(first);
		// Waits up to 10 seconds for the figure flipper to get its first page. If the time runs
		// out, the method still returns the activity, and the caller's assertions catch the
		// problem.
		until(10000, () -> main.findViewById(R.id.main_viewFlipper_figure) != null
				&& ((ViewGroup) main.findViewById(R.id.main_viewFlipper_figure)).getChildCount() > 0);
		return main;
	}

	/** Brings up the activity that the given one started last, as Android would; null if none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Returns null when nothing was started or when the intent names no component, so implicit
		// intents are not resolved.
		if (intent == null || intent.getComponent() == null)
			return null;
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// Passing the intent lets the new activity read the same extras; setup runs it through
			// create, start and resume.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts the screen shows, in view order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Hidden subtrees, whether INVISIBLE or GONE, are skipped completely, so their texts never
		// appear.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out, and a TextView that is also a ViewGroup still has its children
		// visited.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Draws the screen into target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; the screen must already have been laid out, because
		// a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use; an existing file with the same name is overwritten.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
