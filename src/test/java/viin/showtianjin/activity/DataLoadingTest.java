/*
 * Checks that the main screen shows cached lists first and the network lists only when they
 * differ, and that JsonUtil parses JSON with a leading BOM, an unknown key and a numeric value.
 * The strips are compared through the tags of their pages, read by tags.
 */
package viin.showtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import viin.myLibs.util.DownLoadDataUtil;
import viin.myLibs.util.JsonUtil;
import viin.showtianjin.domen.CarrierListModel;

@RunWith(RobolectricTestRunner.class)
public class DataLoadingTest {

	/** The tags of a strip's pages, in order. */
	private static List<Object> tags(MainActivity main, int stripId) {
		ViewGroup strip = (ViewGroup) main.findViewById(stripId);
		List<Object> tags = new ArrayList<Object>();
		for (int i = 0; i < strip.getChildCount(); i++)
			tags.add(strip.getChildAt(i).getTag());
		return tags;
	}

	@Test
	public void cachedListComesFirstAndTheNetworksOnlyWhenItDiffers() throws Exception {
		// The first start fills the cache from the network.
		MainActivity first = AppRun.startMain(R.id.activity_first_imageView_china);
		// the cache now equals the network: each list arrives once
		MainActivity second = AppRun.startMain(R.id.activity_first_imageView_china);
		// With the cache equal to the network, the strip must not grow past its three pages within
		// 2 seconds; more pages would mean the same list was delivered twice.
		assertFalse(AppRun.until(2000, () -> tags(second, R.id.main_viewFlipper_figure).size() > 3));

		// a cache older than the network: the network's list follows it
		DownLoadDataUtil util = DownLoadDataUtil.getIntance();
		MyApp app = (MyApp) first.getApplication();
		// Finds the cache file for the Chinese figure list request, so the test can make it older
		// than the network.
		File cache = new File(app.fileUtil.getFileAbsolutePath(util.base64(util.getUrl(app.url + "FigureList.php",
				"client", "4", "lang", "cn"))));
		String json = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
		// Changing one title makes the cached list differ from the network list, so both are
		// expected to arrive.
		Files.write(cache.toPath(), json.replace("天津港保税区概览", "旧的概览").getBytes(StandardCharsets.UTF_8));
		MainActivity third = AppRun.startMain(R.id.activity_first_imageView_china);
		// The network's title shows that the second list was delivered.
		assertTrue(AppRun.until(5000, () -> tags(third, R.id.main_viewFlipper_figure).contains("1@天津港保税区概览@null")));
		// both strips hold the new lists alone, once each
		assertEquals(Arrays.asList("1@天津港保税区概览@null", "2@港区夜景@none",
				"3@保税区宣传片@http://content.example/video/figure3.mp4"), tags(third, R.id.main_viewFlipper_figure));
		// The carrier strip must also hold the network list alone, with three pages.
		assertEquals(Arrays.asList("1@1@海港保税区", "2@2@投资推介会", "3@1@空港经济区"),
				tags(third, R.id.main_viewFlipper_carrier));
	}

	@Test
	public void jsonFillsModelsPastALeadingBomAndAnUnknownKeyNumbersAsText() {
		// The input starts with a BOM, contains a "logo" key that CarrierListModel lacks, and
		// gives type as the number 2.
		List<?> list = JsonUtil.getJsonIntance("\ufeff{\"CarrierListModel\":[{\"lid\":\"2\",\"type\":2,\"logo\":\"x\","
				+ "\"name\":\"投资推介会\",\"imageUrl\":\"http://content.example/pictures/carrier2.png\"}]}",
				"viin.showtianjin.domen");
		assertEquals(1, list.size());
		CarrierListModel carrier = (CarrierListModel) list.get(0);
		assertEquals("2", carrier.getLid());
		// The numeric type arrives as text: 2 becomes "2".
		assertEquals("2", carrier.getType());
		assertEquals("投资推介会", carrier.getName());
		assertEquals("http://content.example/pictures/carrier2.png", carrier.getImageUrl());
	}
}
