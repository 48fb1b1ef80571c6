/*
 * Walks the app from FirstActivity through every screen that each screen starts by itself, saving
 * a screenshot of each and printing its texts. The loop moves to whatever activity the current one
 * started next, and stops when that comes back null. Before each capture it waits until the screen
 * has started another or its figure flipper holds pages, then waits another 1.5 seconds for
 * pictures. Native graphics mode is on so the screenshots are drawn.
 */
package viin.showtianjin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the content server replacement, then FirstActivity as Android launches it, and in turn
 * each activity the app itself starts. Each screen is saved under target/screens and its texts printed.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The content server must be running before the first screen makes its requests.
		AppRun.server();
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		for (int i = 1; activity != null; i++) {
			// A final copy of the loop variable, because the lambda below can only capture
			// effectively final locals.
			Activity current = activity;
			// the splash waits for the update check; a screen that loads waits for its data and pictures
			AppRun.until(15000, () -> shadowStarted(current) || loaded(current));
			AppRun.run(1500);
			show(current, i);
			activity = AppRun.next(current);
		}
	}

	private static boolean shadowStarted(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity() != null;
	}

	private static boolean loaded(Activity activity) {
		View flipper = activity.findViewById(R.id.main_viewFlipper_figure);
		return flipper != null && ((ViewGroup) flipper).getChildCount() > 0;
	}

	private static void show(Activity activity, int i) throws Exception {
		// The step number leads the name, so the saved files sort in the order the screens
		// appeared.
		String name = i + "-" + activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + AppRun.screenshot(activity, name));
		for (String text : AppRun.texts(activity))
			System.out.println("   " + text);
		// Prints the tag of every page in either flipper the screen has; screens without them
		// print nothing here.
		for (int id : new int[] { R.id.main_viewFlipper_figure, R.id.main_viewFlipper_carrier }) {
			ViewFlipper flipper = (ViewFlipper) activity.findViewById(id);
			for (int j = 0; flipper != null && j < flipper.getChildCount(); j++)
				System.out.println("   page " + flipper.getChildAt(j).getTag());
		}
	}
}
