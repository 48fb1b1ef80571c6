/*
 * Sends HTTP requests and returns the response body: form POSTs and GETs decode it as UTF-8 text,
 * while picture downloads return raw bytes. Every path ends in read, which drains the connection's
 * input stream into memory, may report progress to a DownLoadBarLister, and always disconnects.
 * getServerXMLGET is a GET whose body is fetched through getPicture and then decoded. The POST
 * must finish writing its body before read opens the response stream.
 */
package viin.myLibs.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import viin.myLibs.listener.DownLoadBarLister;

/**
 * 网络请求工具类：文本按 UTF-8 读写，失败时抛出 IOException
 */
public class HttpUtil {

	private static final String ENCODING = "UTF-8";

	/**
	 * POST 表单提交
	 * @param url
	 * @param map 表单参数
	 * @return 服务器返回的文本
	 */
	public static String getServerXML(String url, Map<String, String> map)
			throws IOException {
		// Joins URL-encoded key=value pairs with "&", so {a: "x y"} becomes "a=x+y"; an empty map
		// sends an empty body.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (form.length() > 0)
				form.append("&");
			form.append(URLEncoder.encode(entry.getKey(), ENCODING)).append("=")
					.append(URLEncoder.encode(entry.getValue(), ENCODING));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body has to be written and closed before read calls getInputStream, because the
		// response exists only after the request has gone out.
		OutputStream os = conn.getOutputStream();
		os.write(form.toString().getBytes(ENCODING));
		os.close();
		return new String(read(conn, null), ENCODING);
	}

	/**
	 * GET 请求，url 已由调用者拼好参数
	 * @param url
	 * @param params 调用者拼进 url 的参数
	 * @return 服务器返回的文本
	 */
	public static String getServerXMLGET(String url, String... params)
			throws IOException {
		// The params are not added to the url here; the caller must already have put them into it.
		return new String(getPicture(url), ENCODING);
	}

	/**
	 * 下载图片
	 */
	public static byte[] getPicture(String url) throws IOException {
		return getPicture(url, null);
	}

	/**
	 * 下载图片，并报告进度
	 * @param url
	 * @param barLister 进度回调，可为 null
	 */
	public static byte[] getPicture(String url, DownLoadBarLister barLister)
			throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection(), barLister);
	}

	private static byte[] read(HttpURLConnection conn, DownLoadBarLister barLister)
			throws IOException {
		try {
			InputStream is = conn.getInputStream();
			// getContentLength is -1 when the server sends no length, so the in-loop check never
			// passes and only the final call reports progress.
			int total = conn.getContentLength();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int temp;
			while ((temp = is.read(buffer)) != -1) {
				bos.write(buffer, 0, temp);
				// Progress is reported only while fewer bytes than the total have arrived. With a
				// total of 3000 and full 1024-byte reads, this reports 1024 and 2048, and the call
				// after the loop reports 3000 of 3000.
				if (barLister != null && bos.size() < total)
					barLister.bar(bos.size(), total);
			}
			is.close();
			// The final report passes the received size as both values, so a listener sees
			// completion even when the length was unknown.
			if (barLister != null)
				barLister.bar(bos.size(), bos.size());
			return bos.toByteArray();
		} finally {
			// Runs after success and after an IOException alike, so the connection is always
			// released.
			conn.disconnect();
		}
	}
}
