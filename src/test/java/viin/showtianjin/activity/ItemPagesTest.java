/*
 * Drives the item-page screens end to end under Robolectric with real bitmap decoding. Each test
 * starts the main screen through AppRun in one language, then taps or swipes its way into a page
 * screen and checks titles, texts, pictures and page positions. The gestures and the TOP and
 * MIDDLE heights come from MainScreenTest, so the y values here only mean something against its
 * screen bands. Pictures are compared pixel by pixel with files under stubs/data/pictures. Each
 * picture or list check goes through AppRun.until because the content arrives after the screen
 * opens.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static viin.showtianjin.activity.MainScreenTest.MIDDLE;
import static viin.showtianjin.activity.MainScreenTest.TOP;
import static viin.showtianjin.activity.MainScreenTest.swipe;
import static viin.showtianjin.activity.MainScreenTest.tap;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemPagesTest {
	// over the pages' text
	private static final float TEXT = 350;

	/** Whether the ImageView shows the content server's picture of that name. */
	private static boolean shows(Activity activity, int imageViewId, String picture) {
		ImageView view = (ImageView) activity.findViewById(imageViewId); // null until the data came
		// A drawable that is not a BitmapDrawable counts as not shown yet, so the poll keeps
		// waiting instead of failing the cast below.
		if (view == null || !(view.getDrawable() instanceof BitmapDrawable))
			return false;
		// The path is relative to the directory the tests run in, and the file is decoded again on
		// every poll; a missing file ends the test with an UncheckedIOException rather than a
		// false. Bitmap.sameAs compares size, config and every pixel, so a scaled copy would not
		// match.
		try (InputStream in = new FileInputStream("stubs/data/pictures/" + picture)) {
			return BitmapFactory.decodeStream(in).sameAs(((BitmapDrawable) view.getDrawable()).getBitmap());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Index of the flipper's displayed child, from 0 for the first page up to childCount - 1.
	 */
	private static int page(Activity activity) {
		return ((ViewFlipper) activity.findViewById(R.id.carrierall_viewflipper_figure)).getDisplayedChild();
	}

	@Test
	public void figurePagesSwipeWithNeighbourPictures() throws Exception {
		// Japanese entry; the tap at TOP lands in the main screen's top band, which opens the
		// first figure's pages.
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_japan);
		tap(main, 160, TOP);
		FigureAllActivity figures = (FigureAllActivity) AppRun.next(main);
		assertEquals("天津港保税区の概要", text(figures, R.id.head_textView_title));
		// the first page, the next one beside it and the last one behind it, wrapped around
		assertTrue(AppRun.until(10000, () -> shows(figures, R.id.carrierall_imageView_showPicture_font, "figure1_1.png")
				&& shows(figures, R.id.carrierall_imageView_showPicture_middle, "figure1_2.png")
				&& shows(figures, R.id.carrierall_imageView_showPicture_next, "figure1_3.png")));
		assertEquals("渤海のほとり", text(figures, R.id.carrierall_textView_title_font));
		assertEquals("保税区は渤海湾の西岸にあり、天津港に隣接しています。", text(figures, R.id.carrierall_textView_message_font));

		// A leftward swipe (x from 250 to 50) moves forward one page and a rightward one moves
		// back; both run at TEXT height so they start on the text area.
		swipe(figures, 250, 50, TEXT);
		assertEquals(1, page(figures));
		assertEquals("三つのエリアの連携", text(figures, R.id.carrierall_textView_title_middle));
		swipe(figures, 50, 250, TEXT);
		assertEquals(0, page(figures));
		// Back on page 0, the neighbour slots must again hold pictures 2 and 3; the wait allows
		// them to be set again after the flip.
		assertTrue(AppRun.until(10000, () -> shows(figures, R.id.carrierall_imageView_showPicture_middle, "figure1_2.png")
				&& shows(figures, R.id.carrierall_imageView_showPicture_next, "figure1_3.png")));
		swipe(figures, 50, 250, TEXT); // the first page stays
		assertEquals(0, page(figures));

		// Two forward swipes from page 0 reach page 2, the last one; a third must leave it there
		// and raise the toast checked below.
		swipe(figures, 250, 50, TEXT);
		swipe(figures, 250, 50, TEXT);
		assertEquals("開放の玄関口", text(figures, R.id.carrierall_textView_title_next));
		swipe(figures, 250, 50, TEXT);
		assertEquals(2, page(figures));
		assertEquals("最後のページです", ShadowToast.getTextOfLatestToast());

		// a tap on the picture or on the text hides the header, the next shows it
		View header = figures.findViewById(R.id.head_relativelayout_all);
		// y 150 is above TEXT, over the picture. Each tap toggles the header, so the order
		// matters: the second tap shows it only because the first one hid it.
		tap(figures, 160, 150);
		assertFalse(header.isShown());
		tap(figures, 160, TEXT);
		assertTrue(header.isShown());
	}

	@Test
	public void carrierCoverColumnAnd3dPages() throws Exception {
		// Korean entry; a tap in the middle band opens the first carrier's cover page.
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_corea);
		tap(main, 160, MIDDLE);
		CarrierActivity carrier = (CarrierActivity) AppRun.next(main);
		assertEquals("해항 보세구역", text(carrier, R.id.head_textView_title));
		assertTrue(AppRun.until(10000, () -> shows(carrier, R.id.carrier_imageView_showPicture_font, "cover1.png")));
		assertTrue(text(carrier, R.id.carrier_textView_message_font).startsWith("톈진항 보세구역은 빈하이신구에"));

		// The column under the arrow starts hidden and each arrow click toggles it; two seconds of
		// main-looper idle time let its animation finish before visibility is read.
		ViewGroup column = (ViewGroup) carrier.findViewById(R.id.carrier_linearlayout_more);
		View arrow = carrier.findViewById(R.id.carrier_imageView_showMore);
		assertFalse(column.isShown());
		arrow.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(column.isShown());
		assertEquals(2, column.getChildCount());
		assertEquals("보세\n물류단지", ((TextView) column.getChildAt(0)).getText().toString());
		// The entry's click starts the page screen that AppRun.next takes below; the arrow is
		// clicked again before that to check that the column closes.
		column.getChildAt(0).performClick();
		arrow.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(column.isShown());
		FigureAllActivity pages = (FigureAllActivity) AppRun.next(carrier);
		assertEquals("보세물류단지", text(pages, R.id.head_textView_title));
		// The counter is filled in only once the pages' data arrives, so it is waited for. After
		// one forward swipe it reads 2/3 at once, while the flipper's index is read only after a
		// second of idle time.
		assertTrue(AppRun.until(10000, () -> "1/3".equals(text(pages, R.id.head_textView_page))));
		assertEquals("보세 창고", text(pages, R.id.carrierall_textView_title_font));
		swipe(pages, 250, 50, TEXT);
		assertEquals("2/3", text(pages, R.id.head_textView_page));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, page(pages));
		assertEquals("배송 센터", text(pages, R.id.carrierall_textView_title_middle));
	}

	@Test
	public void aSlotEmptiedByAnItemWithoutTextShowsTheTextOfItsNextItem() throws Exception {
		// Chinese entry; section() opens the industries section, and tap(list, 0) opens its first
		// item's pages.
		TJActivity industries = SectionsTest.section(AppRun.startMain(R.id.activity_first_imageView_china),
				R.id.main_relativelayout_ourIndustry);
		SectionsTest.tap(SectionsTest.list(industries), 0);
		FigureAllActivity pages = (FigureAllActivity) AppRun.next(industries);
		assertTrue(AppRun.until(10000, () -> "产业规模".equals(text(pages, R.id.carrierall_textView_title_font))));
		View nextText = pages.findViewById(R.id.carrierall_textView_message_next);
		assertEquals(View.GONE, nextText.getVisibility()); // the last item, behind the first, has no text
		// After one forward swipe the next slot belongs to an item with text, so the same view is
		// filled again and made VISIBLE; a slot once set to GONE must not stay hidden.
		swipe(pages, 250, 50, TEXT);
		assertEquals("建设国际一流的航空航天产业基地。", text(pages, R.id.carrierall_textView_message_next));
		assertEquals(View.VISIBLE, nextText.getVisibility());
	}

	@Test
	public void advantagePagesShowNoTitles() throws Exception {
		// English entry; the advantage list is the first child of base_linearlayout_all and is
		// usable only once its adapter is set.
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_english);
		main.findViewById(R.id.main_relativelayout_ourAdvantage).performClick();
		Activity sections = AppRun.next(main);
		ListView list = (ListView) ((ViewGroup) sections.findViewById(R.id.base_linearlayout_all)).getChildAt(0);
		assertTrue(AppRun.until(10000, () -> list.getAdapter() != null));
		// Position 1 is the second entry; the null view and the id 1 are enough for
		// performItemClick to reach the list's listener.
		list.performItemClick(null, 1, 1);
		FigureAllActivity pages = (FigureAllActivity) AppRun.next(sections);
		assertEquals("Policies", text(pages, R.id.head_textView_title));
		assertTrue(AppRun.until(10000, () -> shows(pages, R.id.carrierall_imageView_showPicture_font, "advantage2_1.png")));
		assertEquals("Goods in the zone are bonded, duty-free or eligible for tax refunds.",
				text(pages, R.id.carrierall_textView_message_font));
		// isShown is false when the title view or any of its parents is not visible.
		assertFalse(pages.findViewById(R.id.carrierall_textView_title_font).isShown());
	}

	@Test
	public void figureWithVideoPlaysIt() throws Exception {
		MainActivity main = AppRun.startMain(R.id.activity_first_imageView_english);
		// Two forward swipes in the top band reach the third figure, which has a video, so the tap
		// starts VideoActivity instead of the page screen.
		swipe(main, 250, 50, TOP);
		swipe(main, 250, 50, TOP);
		tap(main, 160, TOP);
		VideoActivity video = (VideoActivity) AppRun.next(main);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.surface_view));
		assertEquals("http://content.example/video/figure3.mp4", player.getVideoURIString());
		// START is the state ShadowVideoView records once start() is called, so this shows that
		// playback began.
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		video.findViewById(R.id.head_imageView_back).performClick();
		assertTrue(video.isFinishing());
	}
}
