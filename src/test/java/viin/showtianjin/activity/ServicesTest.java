/*
 * Walks the services section into each of the four modes of its service screen, and opens the
 * question form from the contacts section. The service helper reaches a mode by row number through
 * the section helpers imported from the sections tests, then waits for the screen's texts to load.
 * Most tests read what the embedded content server holds afterwards (mails sent, questions
 * received), so they compare against counts taken before acting rather than assuming an empty
 * server. The last test swaps the HTTP proxy port for a socket that never answers, to check that a
 * failed request is reported without blocking the screen.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static viin.showtianjin.activity.SectionsTest.list;
import static viin.showtianjin.activity.SectionsTest.section;
import static viin.showtianjin.activity.SectionsTest.tap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import contentserver.ContentServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** ServiceActivity's four modes, reached from the services section, and AskActivity, from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/** The service in the given row of the services section. */
	private static ServiceActivity service(int row) throws Exception {
		// Each call starts the app from its main screen again, so every test gets a fresh section
		// and service screen.
		TJActivity tj = section(AppRun.startMain(R.id.activity_first_imageView_china),
				R.id.main_relativelayout_outServicer);
		tap(list(tj), row);
		ServiceActivity service = (ServiceActivity) AppRun.next(tj);
		// The wait's result is not asserted; if loading times out, the texts assertions in the
		// calling test fail instead.
		AppRun.until(10000, () -> AppRun.texts(service).size() > 1);
		return service;
	}

	@Test
	public void investEntriesShowTheirTextOrTheirPicture() throws Exception {
		ServiceActivity service = service(0);
		assertEquals(Arrays.asList("投资指南", "投资流程", "优惠政策一览"), AppRun.texts(service));
		// Row 0 opens a screen that shows the entry as text, row 1 one that shows it as a picture.
		tap(list(service), 0);
		ServiceInvestActivity text = (ServiceInvestActivity) AppRun.next(service);
		assertEquals(Arrays.asList("投资流程", "项目洽谈、签订协议、名称核准、注册登记，招商局专人全程代办，一般五个工作日内办结。"),
				AppRun.texts(text));
		tap(list(service), 1);
		ServiceInvestActivity picture = (ServiceInvestActivity) AppRun.next(service);
		assertEquals(Arrays.asList("优惠政策一览"), AppRun.texts(picture));
		// The picture is the first child of the first child of the content container.
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) picture.findViewById(R.id.base_linearlayout_all))
				.getChildAt(0)).getChildAt(0);
		// The image loads asynchronously, so the test waits until the view holds a bitmap drawable
		// whose bitmap exists.
		assertTrue(AppRun.until(5000, () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() != null));
	}

	@Test
	public void dataShowsTheEntryAndItsPageThenDropsTheWaitingLayer() throws Exception {
		ServiceActivity service = service(1);
		assertEquals(Arrays.asList("经济数据", "2012年主要经济指标", "地区生产总值、进出口总额和固定资产投资。"),
				AppRun.texts(service));
		WebView web = (WebView) service.findViewById(R.id.data_webView1);
		View waiting = service.findViewById(R.id.data_linearlayout_waiting);
		assertEquals("http://tjshow.example/pages/data201.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, waiting.getVisibility());
		// The test calls the page-finished callback of the client the screen registered, since
		// that callback is what hides the waiting layer.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, waiting.getVisibility());
	}

	@Test
	public void questionsAreGroupedAndAPdfOpensThroughTheViewer() throws Exception {
		ServiceActivity service = service(2);
		// 税收政策 has no entries, so it shows no group
		assertEquals(Arrays.asList("常见问题", "企业注册", "通关业务"), AppRun.texts(service));
		// Rows shift as groups open: 通关业务 is row 1 only before 企业注册 opens, which then adds its two
		// questions between them.
		tap(list(service), 1); // opens 通关业务, then 企业注册 above it
		tap(list(service), 0);
		// Six texts: the title, 企业注册 with two questions, and 通关业务 with one.
		assertTrue(AppRun.until(5000, () -> AppRun.texts(service).size() == 6));
		assertEquals(Arrays.asList("企业注册", "新设企业需要准备哪些材料？", "企业名称预先核准流程", "通关业务", "进口货物如何办理报关？"),
				AppRun.texts(service).subList(1, 6));
		String[] urls = { "http://tjshow.example/pages/q301.html",
				"http://docs.google.com/gview?embedded=true&url=http://tjshow.example/pages/q302.pdf" };
		for (int row = 1; row <= 2; row++) {
			// Texts lead with the title, so list row r matches text r + 1: row 1 gives the first
			// question of 企业注册.
			String name = AppRun.texts(service).get(row + 1);
			tap(list(service), row);
			ServiceQuestionActivity question = (ServiceQuestionActivity) AppRun.next(service);
			assertEquals(Arrays.asList("常见问题", name), AppRun.texts(question));
			assertEquals(urls[row - 1], shadowOf((WebView) question.findViewById(R.id.question_webView1)).getLastLoadedUrl());
		}
	}

	/** Which rows of the download list show the check mark. */
	private static List<Boolean> marks(ListView list) {
		// Lets pending redraws run, then reads only the rows that are laid out, one mark per
		// visible child.
		AppRun.run(100);
		List<Boolean> marks = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++)
			marks.add(shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.tj_imageView_do)).getDrawable())
					.getCreatedFromResId() == R.drawable.alreadychang);
		return marks;
	}

	@Test
	public void downloadsAreMarkedAndTheChosenIdsMailed() throws Exception {
		ServiceActivity service = service(3);
		ListView list = (ListView) service.findViewById(R.id.download_listView1);
		assertEquals(Arrays.asList("资料下载", "投资指南手册", "入区企业申请表", "优惠政策汇编"), AppRun.texts(service));
		assertEquals(Arrays.asList(false, false, false), marks(list));
		View chooseAll = service.findViewById(R.id.download_imageView_change);
		// The choose-all button toggles: the first click marks every row, the second clears them
		// all.
		chooseAll.performClick();
		assertEquals(Arrays.asList(true, true, true), marks(list));
		chooseAll.performClick();
		assertEquals(Arrays.asList(false, false, false), marks(list));
		// Row 1 is clicked twice and ends unmarked, leaving rows 0 and 2 marked.
		for (int row : new int[] { 0, 2, 1, 1 })
			list.getChildAt(row).findViewById(R.id.tj_imageView_do).performClick();
		assertEquals(Arrays.asList(true, false, true), marks(list));

		service.findViewById(R.id.download_imageView_download).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("reader@example.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ContentServer server = AppRun.server();
		// The mailed ids are the marked rows' ids joined by an asterisk, 401 and 403 for rows 0
		// and 2, followed by the typed address.
		assertTrue(AppRun.until(5000, () -> server.mails().contains("ids=401*403 mail=reader@example.com")));
		assertEquals("已发送到您的邮箱", ShadowToast.getTextOfLatestToast());
	}

	/** The question form, opened by the contacts' action button. */
	private static AskActivity ask() throws Exception {
		TJActivity tj = section(AppRun.startMain(R.id.activity_first_imageView_china),
				R.id.main_relativelayout_outPhone);
		// The contacts' header action button is the way into the question form.
		tj.findViewById(R.id.head_imageView_do).performClick();
		return (AskActivity) AppRun.next(tj);
	}

	/** Types at the end of the field, as the keyboard does. */
	private static void type(AskActivity ask, int fieldId, String text) {
		EditText field = (EditText) ask.findViewById(fieldId);
		// Moving the cursor to the end first makes the insert append, so the field's listeners see
		// text arriving the way a keyboard sends it.
		field.setSelection(field.length());
		field.getText().insert(field.getSelectionStart(), text);
	}

	@Test
	public void askRefusesAnEmptyFieldThenSendsTheQuestion() throws Exception {
		AskActivity ask = ask();
		ContentServer server = AppRun.server();
		// The count before this test is kept so only questions sent from here on are compared.
		int kept = server.questions().size();
		type(ask, R.id.ask_editText_ask, "能否代办报关？");
		// The counter shows 140 minus the length typed: 7 characters leave 133.
		assertEquals(Arrays.asList("在线提问", "能否代办报关？", "剩余133字"), AppRun.texts(ask));
		ask.findViewById(R.id.head_imageView_do).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// The refusal happens before any request, so the server's question count is unchanged.
		assertEquals(kept, server.questions().size());

		type(ask, R.id.ask_editText_phone, "13800000000");
		ask.findViewById(R.id.head_imageView_do).performClick();
		assertTrue(AppRun.until(5000, () -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("phone=13800000000 question=能否代办报关？"),
				server.questions().subList(kept, server.questions().size()));
	}

	@Test
	public void askCutsTheQuestionPast140AndShowsTheFailureWhenRefused() throws Exception {
		AskActivity ask = ask();
		// A 140-character string of 问, built from 140 zero characters replaced one by one.
		String full = new String(new char[140]).replace('\0', '问');
		type(ask, R.id.ask_editText_ask, full);
		// One character past the limit is dropped, leaving exactly 140 and a counter of 0.
		type(ask, R.id.ask_editText_ask, "多");
		assertEquals(Arrays.asList("在线提问", full, "剩余0字"), AppRun.texts(ask));

		type(ask, R.id.ask_editText_phone, "13800000000");
		// a server that takes the question but answers only by closing, 2 s later
		ServerSocket silent = new ServerSocket(0);
		new Thread(() -> {
			try {
				Thread.sleep(2000);
				silent.close();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
		String port = System.getProperty("http.proxyPort");
		// HTTP requests made through the configured proxy now reach the silent socket instead of
		// the content server.
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		try {
			long start = System.currentTimeMillis();
			ask.findViewById(R.id.head_imageView_do).performClick();
			// The click must return in under a second, so the request runs away from the UI
			// thread.
			assertTrue(System.currentTimeMillis() - start < 1000); // the screen does not wait for the network
			assertTrue(AppRun.until(5000, () -> "提问失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			// The old port is restored even when an assertion fails, so later tests reach the
			// content server again.
			System.setProperty("http.proxyPort", port);
		}
	}
}
