/*
 * Loads a list of parsed records for a request in two passes on a background thread: first from a
 * cache file named after the URL-encoded request address, then from the server, saving the fresh
 * response to that file. The listener gets the cached list if it is non-empty, then the server
 * list unless that list is empty or equal element by element to the cached one. Both calls run on
 * the worker thread and carry the caller's flag. The static fileUtil must be set before any
 * download starts.
 */
package viin.myLibs.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import viin.myLibs.listener.DownDataLister;

/**
 * 异步下载网络数据,返回给调用者，这里内部会做一些处理，如
 * 先去取本地数据进行缓存。
 * 
 */
public class DownLoadDataUtil {


	private static DownLoadDataUtil downLoadDataUtil;
	public static FileUtil fileUtil = null;

	private DownLoadDataUtil() {

	}

	public static DownLoadDataUtil getIntance() {
		if (downLoadDataUtil == null)
			downLoadDataUtil = new DownLoadDataUtil();
		return downLoadDataUtil;
	}

	/**
	 * 异步下载网络数据
	 * 
	 * @param downDataLister
	 * @param flag
	 * @param url
	 * @param name
	 * @param type 数据类型
	 * @param params
	 */
	public void downloadData(DownDataLister downDataLister, int flag,
			String url, String name, String type, String... params) {
		// Returns at once; results come back only through downDataLister.
		new Thread(new MyThread(downDataLister, flag, url, name, type, params))
				.start();
	}

	class MyThread implements Runnable {
		private DownDataLister downDataLister;
		private String url, name, packageName;
		private String[] params;
		private int flag;

		/**
		 * 
		 * @param downDataLister
		 * @param flag 下载标记
		 * @param url
		 * @param name
		 * @param packageName 类型
		 * @param params
		 */
		public MyThread(DownDataLister downDataLister, int flag, String url,
				String name, String packageName, String... params) {
			super();
			this.downDataLister = downDataLister;
			this.url = url;
			this.name = name;
			this.packageName = packageName;
			this.params = params;
			this.flag = flag;
		}

		public void run() {
			List<?> localList = getLocal(url, name, packageName, params);
			if (localList != null && localList.size() > 0)
				downDataLister.downDataEnd(localList, flag);
			List list = getList(url, name, packageName, params);
			// compare is true when the server list is null or empty, so a failed request never
			// replaces the cached data already delivered.
			if (!compare(localList, list))
				downDataLister.downDataEnd(list, flag);
		}
	}

	/**
	 * 比较是否相同了
	 * @param list1
	 * @param list2
	 * @return
	 */
	public boolean compare(List list1, List list2) {
		boolean flag = false;
		// A null or empty second list counts as equal; otherwise both lists need the same size and
		// pairwise equal elements in order.
		if (list2 == null || list2.size() == 0) {
			flag = true;
			return flag;
		} else if (list1 == null || list2.size() == 0
				|| list1.size() != list2.size())
			return flag;
		else {
			for (int i = 0; i < list1.size(); i++) {
				if (!list1.get(i).equals(list2.get(i)))
					return flag;
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 利用文件名称获取本地 获取本地数据
	 * 
	 * @param url
	 * @param name
	 * @param packageName
	 * @param params
	 * @return
	 */
	private List<?> getLocal(String url, String name, String packageName,
			String... params) {
		// Query parameters are part of the cache key, so each parameter set has its own file.
		String fileName = getUrl(url + name, params);
		// getSDTXT returns null when the file is missing or unreadable.
		String webCache = fileUtil.getSDTXT(base64(fileName), null);
		return JsonUtil.getJsonIntance(webCache, packageName);
	}

	/**
	 * 利用文件名称获取网络
	 * 
	 * @param url
	 * @param name
	 * @param type
	 * @param params
	 * @return
	 */
	private List getList(String url, String name, String type,
			String... params) {
		try {
			String fileName = getUrl(url + name, params);
			String webCache = HttpUtil.getServerXMLGET(fileName, params);
			// The raw response text is saved before parsing, so the next getLocal parses exactly
			// what the server sent.
			fileUtil.pictureWriteIntoSD(base64(fileName), webCache.getBytes());
			return JsonUtil.getJsonIntance(webCache, type);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取拼凑的网址
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public String getUrl(String url, String... params) {
		String netUrl = "";
		if (params != null) {
			netUrl = netUrl + "?";
		} else {
			return url;
		}
		// Parameters are name/value pairs, so an even count is expected; only values are encoded,
		// names are appended as given.
		for (int i = 0; i < params.length; i += 2) {
			String tempString = null;
			try {
				tempString = URLEncoder.encode(params[i + 1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			netUrl = netUrl + params[i] + "=" + tempString;
			// The last pair starts at params.length - 2, so '&' goes only between pairs.
			if (i != params.length - 2)
				netUrl = netUrl + "&";
		}
		return url + netUrl;
	}

	/**
	 * 返回一个URL编码后的名称
	 * 
	 * @param url
	 * @return
	 */
	public String base64(String url) {
		String encode = null;
		try {
			// Removing '*' and URL-encoding turns '/' and '?' into escapes such as %2F, so the
			// whole address becomes one file name inside the cache folder.
			encode = url.replace("*", "");
			encode = URLEncoder.encode(encode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encode;
	}
}
