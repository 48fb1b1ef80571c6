/*
 * Shows a remote image in an ImageView. It looks first in a soft-reference memory cache, then in a
 * file under the FileUtil directory, and only then downloads on a new thread. A download fills the
 * memory cache, hands the bitmap to a Handler created on the calling thread so the callback
 * updates the view there, and then writes the bytes to disk for later calls. setImageBitmap is the
 * entry point and must run on a thread with a Looper, normally the UI thread.
 */
package viin.myLibs.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

@SuppressLint("HandlerLeak")
public class BitmapLoadUtil {
	/**
	 * Keyed by the last URL path segment plus ".picture", so URLs ending in the same file name
	 * share an entry. Soft references let the GC reclaim bitmaps under memory pressure. Synchronized,
	 * since download threads write it while the UI thread reads it.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private FileUtil fileUtil;

	public BitmapLoadUtil(FileUtil fileUtil) {
		this.fileUtil = fileUtil;
	}

	// 返回一个图片给回调函数
	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				ProgressBar bar);
	}

	private void closeProgressBar(ProgressBar bar) {
		if (bar != null) {
			if (bar.getVisibility() == View.VISIBLE) {
				bar.setVisibility(View.GONE);
			}
		}
	}

	// 异步加载图片
	private Bitmap loadBitmap(final ImageView imageView, final String url,
			final ImageCallBack imageCallBack, final ProgressBar bar) {
		String[] temp = url.split("/");
		final String pictureName = temp[temp.length - 1] + ".picture";
		if (imageCache.containsKey(pictureName)) {
			SoftReference<Bitmap> softReference = imageCache.get(pictureName);
			// 从一个SoftReference中得到原始的对你的引用。如果SoftReference被假脱机，get方法将返回null。
			Bitmap bitmap = softReference.get();
			// A reference the GC has cleared falls through to the download below without checking
			// the disk file.
			if (bitmap != null) {
				return bitmap;
			}
		} else {
			// A bitmap read from disk is returned without being put into the memory cache, so each
			// such call decodes the file again.
			if (fileUtil.judgeFileExist(pictureName)) {
				Bitmap bitmap = BitmapFactory.decodeFile(fileUtil
						.getFileAbsolutePath(pictureName));
				return bitmap;
			}
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				imageCallBack.imageLoad(imageView, (Bitmap) msg.obj, bar);
			}
		};

		new Thread() {
			public void run() {
				try {
					byte[] byteArray = HttpUtil.getPicture(url);
					if (byteArray != null) {
						// If the bytes are not an image, decodeByteArray gives null, and that null
						// is cached and passed to the callback.
						Bitmap bitmap = BitmapFactory.decodeByteArray(
								byteArray, 0, byteArray.length);
						// 把 图片放进cache中
						imageCache.put(pictureName, new SoftReference<Bitmap>(
								bitmap));
						// The view is updated before the file write, so a failed write is caught
						// below while the image still shows.
						Message message = handler.obtainMessage(0, bitmap);
						handler.sendMessage(message);
						fileUtil.pictureWriteIntoSD(pictureName, byteArray);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();

		// Null tells the caller the image will arrive later through the callback.
		return null;
	}

	public void setImageBitmap(final ImageView imageView, final String url,
			int pictureId, final ProgressBar bar) {
		Bitmap bitmap = loadBitmap(imageView, url, new ImageCallBack() {

			public void imageLoad(ImageView imageView, Bitmap bitmap,
					ProgressBar bar) {
				closeProgressBar(bar);
				imageView.setImageBitmap(bitmap);
			}
		}, bar);
		// Only a memory or disk hit is shown here; a download reaches the view through the
		// callback above.
		if (bitmap != null) {
			closeProgressBar(bar);
			imageView.setImageBitmap(bitmap);
		}
	}

}
