/*
 * Exercises the main screen's section icons and the section screen they open, in English and in
 * Chinese. Its three static helpers are shared with the services tests: section taps an icon and
 * waits for the new screen's list to fill, list finds that list as the first child of the screen's
 * content container, and tap clicks a row only after it has been laid out. Intents are read with
 * getNextStartedActivity, which removes each one from the queue, so every started screen is
 * checked exactly once.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four icons and the sections (TJActivity) they open. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	/** Taps an icon of the main screen; the section once its list shows rows. */
	static TJActivity section(MainActivity main, int iconId) {
		// The screen is taken from the main screen's queue of started activities, so the icon must
		// start exactly that section.
		main.findViewById(iconId).performClick();
		TJActivity tj = (TJActivity) AppRun.next(main);
		// Up to 10 seconds for the list to show at least one row; the rows arrive asynchronously.
		assertTrue(AppRun.until(10000, () -> list(tj).getChildCount() > 0));
		return tj;
	}

	/** The list a screen adds under its header. */
	static AdapterView<?> list(Activity activity) {
		// Relies on the list being the container's first child; a view added before it would break
		// every caller.
		return (AdapterView<?>) ((ViewGroup) activity.findViewById(R.id.base_linearlayout_all)).getChildAt(0);
	}

	/** Taps the row at the list's position, as a finger would, once it is laid out. */
	static void tap(AdapterView<?> list, int position) {
		// performItemClick needs a real child view at that index, which exists only once the list
		// has laid out at least position + 1 rows.
		assertTrue(AppRun.until(5000, () -> list.getChildCount() > position));
		// Passes the adapter's own item id so the click listener sees the same arguments a real
		// tap would deliver.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	@Test
	public void industriesAndAdvantagesOpenTheirCarrierPagesInTheChosenLanguage() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_english);
		int[] icons = { R.id.main_relativelayout_ourIndustry, R.id.main_relativelayout_ourAdvantage };
		String[][] cases = { { "industry", "Our Industries", "Grain, Oil and Food" },
				{ "advantage", "Our Advantages", "Policies" } };
		for (int i = 0; i < 2; i++) {
			String[] c = cases[i];
			TJActivity tj = section(main, icons[i]);
			// The only text on these screens is the header title, so the list rows carry no text
			// views.
			assertEquals(Arrays.asList(c[1]), AppRun.texts(tj));
			assertEquals(2, list(tj).getCount());
			tap(list(tj), 1);
			Intent intent = shadowOf(tj).getNextStartedActivity();
			assertEquals(FigureAllActivity.class.getName(), intent.getComponent().getClassName());
			Bundle extras = intent.getExtras();
			// Row 1 of each list opens the carrier page with id "2"; the flag, name and title
			// extras identify which section and item it came from.
			assertEquals(Arrays.asList("carrier", c[0], "2", c[2]), Arrays.asList(extras.getString("flag"),
					extras.getString("name"), extras.getString("id"), extras.getString("title")));
		}
	}

	@Test
	public void contactsDialTheTappedNumberAndTheAskButtonOpensAskActivity() throws Exception {
		TJActivity tj = section(AppRun.startMain(R.id.activity_first_imageView_china),
				R.id.main_relativelayout_outPhone);
		assertEquals(Arrays.asList("联系我们", "招商局", "行政服务中心"), AppRun.texts(tj));
		// Tapping a department adds its entries under it, so the visible texts grow from 3 to 7:
		// two entries, each a name and a number.
		tap(list(tj), 1); // opens the second department
		assertTrue(AppRun.until(5000, () -> AppRun.texts(tj).size() == 7));
		assertEquals(Arrays.asList("企业注册", "022-25762201", "海关业务", "022-25762202"),
				AppRun.texts(tj).subList(3, 7));
		// Rows are now two departments followed by the two entries, so row 3 is the second entry,
		// 海关业务.
		tap(list(tj), 3);
		Intent call = shadowOf(tj).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is dialled directly with a call intent, not shown in a dialler first.
		assertEquals("tel:022-25762202", call.getDataString());

		View ask = tj.findViewById(R.id.head_imageView_do);
		assertEquals(View.VISIBLE, ask.getVisibility());
		ask.performClick();
		assertEquals(AskActivity.class.getName(), shadowOf(tj).getNextStartedActivity().getComponent().getClassName());
	}
}
