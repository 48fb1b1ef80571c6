/*
 * Checks the splash screen. All four language flags are shown, and the English flag starts exactly
 * one MainActivity, sets the app language to "en" and finishes the splash screen. After the splash
 * screen is destroyed and time passes, no further activity opens and the language stays the same.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	@Test
	public void englishFlagOpensOneMainScreenInEnglish() throws Exception {
		// The server must be running before the splash screen starts making requests.
		AppRun.server();
		ActivityController<FirstActivity> splash = Robolectric.buildActivity(FirstActivity.class).setup();
		FirstActivity first = splash.get();
		// All four flags must be on screen before the tap.
		for (int id : new int[] { R.id.activity_first_imageView_china, R.id.activity_first_imageView_english,
				R.id.activity_first_imageView_japan, R.id.activity_first_imageView_corea })
			assertTrue(first.findViewById(id).isShown());

		first.findViewById(R.id.activity_first_imageView_english).performClick();

		// getNextStartedActivity also removes the intent, so the later null check sees only
		// activities started after this point.
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("en", ((MyApp) first.getApplication()).lan);
		assertTrue(first.isFinishing());

		// Android destroys the finished splash; the update check's wait then ends with nothing more to open
		splash.pause().stop().destroy();
		AppRun.run(4000);
		assertNull(shadowOf(first).getNextStartedActivity());
		assertEquals("en", ((MyApp) first.getApplication()).lan);
	}
}
