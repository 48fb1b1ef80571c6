/*
 * Displays remote images in ImageViews from a memory cache, a file in the FileUtil folder, or a
 * download. disPlayImage tries memory, then a map of URLs that failed before, then the disk; on a
 * miss it pushes a request onto a stack served by one background loader thread, newest request
 * first. The loader downloads with optional progress, saves the file, decodes it scaled, caches
 * the result and posts it to the UI only if the view still maps to that URL. A Handler clears the
 * memory cache 10 seconds after the last display request.
 */
package viin.myLibs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import viin.myLibs.activity.R;
import viin.myLibs.listener.DownLoadBarLister;

/**
 * 异步下载图片并存储SD卡
 */
public class ImageLoaderUtil {
 
	MemoryCache memoryCache = new MemoryCache();
	private FileUtil fileUtil;
	private final String suffix = ".picture";
	/**
	 * Holds the latest URL requested per view; weak keys let views be collected, and the loader
	 * checks this map to drop results for views since reused for another URL.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * 保存没有获取到图片的路径，防止下次多次请求
	 */
	private Map<String, String> mapEmptyImg = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * The loading placeholder and the no-image stub are the same drawable.
	 */
	final int stub_id = R.drawable.ic_launcher;
	final int stub_id_no_img = R.drawable.ic_launcher;
	/**
	 * When true, decodeFile targets about 100 pixels per side instead of 480, for list rows.
	 */
	public boolean bList  = false;

	/**
	 * Must be constructed on a thread with a Looper, as purgeHandler binds to the constructing
	 * thread's Looper.
	 */
	public ImageLoaderUtil(Context context, FileUtil fileUtil){
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
		this.fileUtil = fileUtil;
	}

	/**
	 * 加载图像
	 * @param url
	 * @param imageView
	 * @param flag 是否下载
	 */
	public void disPlayImage(String url, ImageView imageView, boolean flag) {
		// Each call restarts the countdown, so the memory cache is cleared only after 10 seconds
		// without display requests.
		resetPurgeTimer();

		// Recorded before any lookup, so a download still running for this view's earlier URL will
		// not be shown on it.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);

		if (bitmap != null) { // 从内存取得
			imageView.setImageBitmap(bitmap);
		} else if (mapEmptyImg.get(url) != null) { // 之前有过空返回
			// A URL that failed before shows the stub without a new request.
			imageView.setImageResource(stub_id_no_img);
		} else { // 看看手机中有没有

			// With no file on the phone decodeFile returns null and the network branch is taken.
			File f = getFile(getUrlPictureName(url));
			Bitmap b = decodeFile(f);

			if (b != null) {
				imageView.setImageBitmap(b);
			} else if (flag) { // 从网络中取得
				// With flag false, a miss leaves the view's current image unchanged.
				queuePhoto(url, imageView);
			}
		}
	}

	/**
	 * 判断 内存 、 空列表 与sd 中都没有的了
	 * @param url
	 * @return
	 */
	public boolean judge(String url) {
		Bitmap bitmap = memoryCache.get(url);
		// True only when memory, the failed-URL map and the disk all miss, that is when showing
		// the image would need a download.
		return bitmap == null
				&& mapEmptyImg.get(url) == null
				&& !fileUtil.judgeFileExist(getUrlPictureName(url));
	}

	private void queuePhoto(String url, ImageView imageView) {
		PhotoToLoad p = new PhotoToLoad(url, imageView);
		synchronized (photosQueue.photosToLoad) {
			// Drops earlier pending requests for this view, so only its latest URL loads. It holds
			// the lock, as the loader does when it pops.
			photosQueue.Clean(imageView);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// 启动加载的线程
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	private File getFile(String url) {
		File f = null;
		if (url != null) {
			// Only names the file: an empty file left here would count as present in judge.
			f = new File(fileUtil.getFileAbsolutePath(url));
		}
		return f;
	}

	// 从本地或者服务器中获取 然后保存file 再返回bitmap
	private Bitmap getBitmap(String url, DownLoadBarLister barLister) {

		String imageName = getUrlPictureName(url);
		File f = getFile(imageName);
		Bitmap b = decodeFile(f); // 取当前文件夹的缓存

		if (b != null)
			return b;
		else {
			// 从网络获取
			try {
				byte[] byteArray = HttpUtil.getPicture(url, barLister);
				// The bytes are saved and then decoded from the file, so downloaded images get the
				// same scaling as cached ones.
				fileUtil.pictureWriteIntoSD(imageName, byteArray);
				return decodeFile(f); // 取网络缓存
			} catch (Exception ex) {
				ex.printStackTrace();
				// 以后再也不访问这个地址
				mapEmptyImg.put(url, "0");
				return null;
			}
		}
	}

	// 解码这个图像并且按比例缩放以减少内存消耗
	private Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Find the correct scale value. It should be the power of 2.
			int REQUIRED_SIZE = 480;
			if(bList)
				REQUIRED_SIZE = 100; // 列表
			
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Example: 2000x1500 with target 480 halves once to 1000x750, both still at least 480,
			// so scale becomes 2; the next halves, 500x375, have 375 below 480, so decoding uses
			// inSampleSize 2.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
		}
		// A missing or unreadable file gives null.
		return bitmap;
	}

	// 任务类有一个图像显示在UI线程中运行
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap b, ImageView i) {
			bitmap = b;
			imageView = i;
		}

		public void run() {
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			else
				imageView.setImageResource(stub_id_no_img);
		}
	}

	public void stopThread() {
		// Interrupting wakes the loader from wait with InterruptedException; mid-download it stops
		// after the current item at the interrupted check.
		photoLoaderThread.interrupt();
	}

	// 下载图片的任务的队列
	class PhotosQueue {
		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		// 删除之前同一个imageview请求。
		public void Clean(ImageView image) {
			int size = photosToLoad.size();
			try {
				if (size != 0) {
					// j advances only when nothing is removed, so adjacent matches are not
					// skipped.
					for (int j = 0; j < photosToLoad.size();) {
						if (photosToLoad.get(j).imageView == image) {
							photosToLoad.remove(j);
						} else
							++j;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	PhotosQueue photosQueue = new PhotosQueue();

	class PhotosLoader extends Thread {
		public void run() {
			try {
				while (true) {
					// 线程等待数据下载图像; the check holds the lock, so no push slips in before the wait
					synchronized (photosQueue.photosToLoad) {
						if (photosQueue.photosToLoad.size() == 0)
							photosQueue.photosToLoad.wait();
					}
					// 如果queue中含有数据就下载
					if (photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						DownLoadBarLister downLoadBarLister = null;
						synchronized (photosQueue.photosToLoad) {
							photoToLoad = photosQueue.photosToLoad.pop();
						}
						
						try {
							// A view whose tag is a DownLoadBarLister gets download progress; any
							// other tag throws ClassCastException, caught here, leaving null.
							downLoadBarLister = (DownLoadBarLister) photoToLoad.imageView
									.getTag();
						} catch (Exception e) {
						}
						
						Bitmap bmp = getBitmap(photoToLoad.url,downLoadBarLister);
						// Null results are stored in the memory cache too.
						memoryCache.put(photoToLoad.url, bmp);
						String tag = imageViews.get(photoToLoad.imageView);
						if (tag != null && tag.equals(photoToLoad.url)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp,
									photoToLoad.imageView);
							// The view's context must be an Activity, since the result is posted
							// with runOnUiThread.
							Activity a = (Activity) photoToLoad.imageView
									.getContext();
							a.runOnUiThread(bd);
						}
					}
					// An interrupt arriving outside wait is seen here and ends the loop.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	PhotosLoader photoLoaderThread = new PhotosLoader();

	// 要下载的图像文件
	private class PhotoToLoad {
		public String url;
		public ImageView imageView;

		public PhotoToLoad(String u, ImageView i) {
			url = u;
			imageView = i;
		}
	}

	// 每隔一段时间清除缓存 10s
	private final static int DELAY_BEFORE_PURGE = 10 * 1000;
	private final Handler purgeHandler = new Handler();
	private final Runnable purger = new Runnable() {
		public void run() {
			clearCache();
		}
	};

	/**
	 * 清除内存缓存
	 */
	public void clearCache() {
		memoryCache.clear();
	}

	public void resetPurgeTimer() {
		purgeHandler.removeCallbacks(purger);
		purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
	}

	/**
	 * 取得一个图片的名称
	 * 
	 * @param url
	 * @return
	 */
	private String getUrlPictureName(String url) {
		String pictureName;
		try {
			String[] imageName = url.split("/");
			pictureName = imageName[imageName.length - 1] + suffix;
		} catch (Exception e) {
			LogUtil.e("网络图片地址为空");
			pictureName = "nopicture";
		}
		return pictureName;
	}

}
