/*
 * Shares a figure page through the header's share button, checking the three ways the share dialog
 * offers. The helper opens the first figure from the main screen, waits for its page, and opens
 * the dialog; choosing item 0 or 1 opens the share screen, while item 2 sends an SMS intent
 * straight from the figure page. The share screen is driven by typing and tapping send, then
 * running pending main-thread work. The SinaSocialShare instance comes from ShareFactory's
 * getInstance, so its login flag and sent texts may carry over between tests, which is why the
 * test resets the flag and counts texts already sent.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vin.dingdong.share.ShareFactory;
import vin.dingdong.share.SinaSocialShare;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * What the share screen appends after the typed text: the figure's name, its picture's address
	 * and the app name.
	 */
	private static final String TAIL = ", 渤海之滨, http://showcase.example/pictures/figure1_1.png 区域展示";

	/** The main screen, a tap on the first figure, its page loaded, then the header's share button. */
	private static FigureAllActivity shareFromFigurePage() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_china);
		long t = SystemClock.uptimeMillis();
		// A tap at (100, 60) on the main screen lands on the first figure.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 60, 0));
		FigureAllActivity page = (FigureAllActivity) AppRun.next(main);
		// Waits until the figure's name is on the page, since the share text is built from it.
		assertTrue(AppRun.until(10000, () -> AppRun.texts(page).contains("渤海之滨")));
		page.findViewById(R.id.head_imageView_do).performClick();
		return page;
	}

	/** Picks a share way in the dialog and brings up the share screen it opens. */
	private static ShareActivity choose(FigureAllActivity page, int which) {
		// Picks the dialog's list item by index: 0 and 1 open the share screen, 2 sends an SMS.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return (ShareActivity) AppRun.next(page);
	}

	private static void send(ShareActivity share, String text) {
		((EditText) share.findViewById(R.id.sinaContentEt)).setText(text);
		share.findViewById(R.id.sinaSendBtn).performClick();
		// Runs the main-thread work the send posted, so dialogs, toasts and label changes are
		// visible to the next assertion.
		AppRun.run(0);
	}

	@Test
	public void smsCarriesNameUrlAndApp() throws Exception {
		FigureAllActivity page = shareFromFigurePage();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// The SMS body is name, a colon, then the picture's address and the app name.
		assertEquals("渤海之滨:http://showcase.example/pictures/figure1_1.png 区域展示", sms.getStringExtra("sms_body"));
	}

	@Test
	public void weiboAsksToBindThenSendsAndUnbinds() throws Exception {
		SinaSocialShare sina = (SinaSocialShare) ShareFactory.getInstance().getSinaSocialShare();
		// The flag is set directly so the test always starts unbound, whatever an earlier test
		// left.
		sina.isLoginBln = false;
		// Counts texts already sent so the check below looks only at this test's send.
		int sent = sina.sentTexts.size();
		ShareActivity share = choose(shareFromFigurePage(), 0);
		TextView bind = (TextView) share.findViewById(R.id.sinabind);
		assertEquals("绑定", bind.getText().toString());
		assertEquals("140字", ((TextView) share.findViewById(R.id.sinaFreeLenTv)).getText().toString());

		send(share, "   ");
		// A text of only spaces is refused with a message dialog, not sent.
		assertEquals("输入不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		send(share, "好地方");
		// The counter is 140 minus the typed length: 3 characters leave 137.
		assertEquals("137字", ((TextView) share.findViewById(R.id.sinaFreeLenTv)).getText().toString());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有绑定新浪微博, 是否绑定!", shadowOf(ask).getMessage().toString());
		// While unbound, send asks to bind instead of sending, so nothing is added.
		assertEquals(sent, sina.sentTexts.size());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.run(0);
		// Binding switches the label from 绑定 to 注销.
		assertEquals("注销", bind.getText().toString());

		send(share, "好地方");
		assertEquals("好地方" + TAIL, sina.sentTexts.get(sent));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		bind.performClick();
		assertEquals("绑定", bind.getText().toString());
		// Tapping the bind label while bound logs out and clears the flag.
		assertFalse(sina.isLoginBln);
	}

	@Test
	public void wechatNeedsTheAppThenGetsTheText() throws Exception {
		FigureAllActivity page = shareFromFigurePage();
		ShareActivity share = choose(page, 1);
		// The bind label belongs to the first share way only and is not shown here.
		assertFalse(share.findViewById(R.id.sinabind).isShown());

		send(share, "看看");
		assertEquals("你的手机里面没有装微信,请先安装微信", ShadowToast.getTextOfLatestToast());
		// Without the package installed the screen only shows a toast and starts nothing.
		assertNull(shadowOf(share).getNextStartedActivity());

		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Installing a package with that name in the package manager is enough for the screen to
		// send to it.
		shadowOf(share.getPackageManager()).installPackage(wx);
		send(share, "看看");
		Intent it = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, it.getAction());
		assertEquals("com.tencent.mm", it.getPackage());
		assertEquals("看看" + TAIL, it.getStringExtra(Intent.EXTRA_TEXT));
	}
}
