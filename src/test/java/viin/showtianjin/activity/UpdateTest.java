/*
 * Follows the splash screen's update check and crash reporting against the content server. The
 * splash always opens the main screen; when the server offers a newer version, the check waits and
 * then opens the update screen with a prompt, and the checking helper tells when that check thread
 * has ended so the absence of a prompt can be asserted. Tests that set an update version rely on
 * the reset after each test to return the server to offering none. Two tests swap the HTTP proxy
 * port or the default uncaught exception handler and restore it in finally.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import contentserver.ContentServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import viin.myLibs.activity.UpdateActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@After
	public void resetServer() throws Exception {
		// Without this a version set by one test would still be offered in the next.
		AppRun.server().setUpdateVersion(null);
	}

	/** The splash as the app starts it, no flag tapped: after its wait it opens the main screen by itself. */
	private static FirstActivity splashToMain() throws Exception {
		AppRun.server();
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// The splash starts the main screen on its own within 5 seconds, with or without an
		// update.
		assertTrue(AppRun.until(5000, () -> shadowOf(first).peekNextStartedActivity() != null));
		// getNextStartedActivity removes the main screen's intent, so a later started activity can
		// only be the update screen.
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		return first;
	}

	/** True while UpdateUtil's check is still running (a newer version makes it wait before the prompt). */
	private static boolean checking() {
		// Looks through every live thread's stack for a frame of UpdateUtil's inner MyThread
		// class.
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(e -> e.getClassName().endsWith("UpdateUtil$MyThread")));
	}

	private static void assertNoPrompt(FirstActivity first) {
		// Once the check thread is gone and pending main-thread work has run, nothing new may have
		// been started.
		assertTrue(AppRun.until(3000, () -> !checking()));
		AppRun.run(0);
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	/** UpdateUtil's wait, then UpdateActivity with its dialog. */
	private static AlertDialog prompt(FirstActivity first) {
		assertTrue(AppRun.until(10000, () -> shadowOf(first).peekNextStartedActivity() != null));
		UpdateActivity update = (UpdateActivity) AppRun.next(first);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本(2.0),是否更新", shadowOf(dialog).getTitle().toString());
		// The update screen stays open while its dialog is showing.
		assertFalse(update.isFinishing());
		return dialog;
	}

	@Test
	public void sameVersionGivesNoPrompt() throws Exception {
		assertNoPrompt(splashToMain());
	}

	@Test
	public void updateDownloadsPackageAndOpensInstaller() throws Exception {
		AppRun.server().setUpdateVersion("2.0");
		FirstActivity first = splashToMain();
		AlertDialog dialog = prompt(first);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs a single queued main-thread task, the one the confirm click posted, before the
		// notification is read.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Notification progress = shadowOf((NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		// Notification 0 uses the update layout for its download progress.
		assertEquals(R.layout.update, progress.contentView.getLayoutId());

		assertTrue(AppRun.until(10000, () -> shadowOf(first).peekNextStartedActivity() != null));
		Intent install = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The package is saved under the files directory's showtianjin folder with the app's name.
		assertEquals(new File(first.getFilesDir(), "showtianjin/区域展示.apk"), apk);
		// The saved package must be byte for byte the file the server offers.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/showtianjin.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void refusedVersionIsNotOfferedAgain() throws Exception {
		AppRun.server().setUpdateVersion("2.0");
		// Refusing the version is remembered, so a second start of the splash does not prompt for
		// it.
		prompt(splashToMain()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRun.run(0);
		assertNoPrompt(splashToMain());
	}

	@Test
	public void aFailedCheckOpensTheMainScreenOnce() throws Exception {
		AppRun.server();
		// Closing the socket right after binding leaves a port that refuses connections, so the
		// check fails at once.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
			AppRun.run(3000);
			assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
			// The check's failure must not start the main screen a second time.
			assertNull(shadowOf(first).getNextStartedActivity());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void crashIsReportedThenPassedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> passedOn = new ArrayList<Throwable>();
		ContentServer server = AppRun.server();
		List<String> reportsWhenPassedOn = new ArrayList<String>();
		// Installed before the splash so that any handler the splash sets can pass crashes on to
		// it; it records the server's crash reports as they are when it is called.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			reportsWhenPassedOn.addAll(server.crashReports());
			passedOn.add(e);
		});
		try {
			// the splash again, as when the user comes back to it: MyApp.init runs on each resume
			ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
			// Pausing and resuming runs the app's init again, and the assertions below check it
			// reports and passes on the crash exactly once.
			first.pause().resume();
			RuntimeException crash = new IllegalStateException("坏了");
			Thread thread = new Thread(() -> {
				throw crash;
			});
			thread.start();
			// Joining waits for the thread to end, and the uncaught handler runs on that thread
			// before it ends.
			thread.join();
			// the report, with the crash's own type, is on the server before the crash is passed on
			assertTrue(reportsWhenPassedOn.contains("phonemodel=" + Build.MODEL + " reason=java.lang.IllegalStateException:坏了"));
			assertEquals(1, passedOn.size());
			assertSame(crash, passedOn.get(0));
		} finally {
			// Restores the earlier default handler so later tests do not use this recorder.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
