package viin.myLibs.listener;

import java.util.List;

/**
 * Called from a background thread, possibly twice per request: cached data first, then fresh data.
 */
public interface DownDataLister {
	/**
	 * 下载
	 * @param lists
	 * @param flag 标记
	 */
	public void downDataEnd( List lists, int flag);
}
