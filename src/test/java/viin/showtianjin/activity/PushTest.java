/*
 * Sends JPush broadcasts into the app and checks what its receiver does. A custom message becomes
 * notification 10086, and tapping it opens ShowNoticeActivity. An opened-notification broadcast
 * clears that notification and starts MainActivity with the alert text. The fields give each test
 * the application and a shadow of its NotificationManager for reading posted notifications.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notices = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** A broadcast as JPush delivers it to the app's receiver. */
	private void push(String action, String key, String value) {
		// The category is the app's package name, so a receiver that filters on it gets the
		// intent; AppRun.run(0) then lets the receiver's work finish before results are read.
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(key, value));
		AppRun.run(0);
	}

	@Test
	public void messageBecomesNotificationThatShowsTheNotice() throws Exception {
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "保税区今日开放");
		// 10086 is the id the receiver posts the notice under; the title is fixed and the text is
		// the pushed message.
		Notification notice = notices.getNotification(10086);
		assertEquals("天津港保税区", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("保税区今日开放", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the PendingIntent records the started activity on the application, where
		// getNextStartedActivity finds it.
		notice.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ShowNoticeActivity.class.getName(), open.getComponent().getClassName());
		// The activity is built from the intent the notification sent, so it sees that intent's
		// extras.
		ShowNoticeActivity shown = Robolectric.buildActivity(ShowNoticeActivity.class, open).setup().get();
		assertTrue(AppRun.texts(shown).contains("推送内容"));
		assertTrue(AppRun.texts(shown).contains("保税区今日开放"));
		// The notification is gone once the notice screen is up.
		assertNull(notices.getNotification(10086));

		// The back key and the header's back image both start MainActivity; only the image click
		// is checked to finish the screen.
		shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
		shown.findViewById(R.id.head_imageView_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shown.isFinishing());
	}

	@Test
	public void openedNotificationClearsItAndOpensMainScreen() {
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "旧消息");
		// Drops the activities started so far, so the next one read is the one the opened
		// broadcast starts.
		shadowOf(app).clearNextStartedActivities();
		// "cn.jpush.android.ALERT" is the extra read for the alert text; the notification left by
		// the earlier message must be removed.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "cn.jpush.android.ALERT", "新通知");
		assertNull(notices.getNotification(10086));
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("新通知", main.getStringExtra("message"));
		// NEW_TASK is required when an activity is started from a non-activity context such as a
		// broadcast receiver.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
