/*
 * Checks a server for a newer version of the installed app, offers it through UpdateActivity,
 * downloads the package with a progress notification and opens the system installer. update starts
 * two threads: one fetches and compares the version, the other waits out a stay time and then asks
 * the listener to move to another screen. Worker threads never touch the UI themselves; they post
 * message codes to the handler, which runs them on the thread that built the object. After the
 * user accepts, init builds the notification and starts the download thread, whose progress and
 * end come back through the same handler.
 */
package viin.myLibs.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import viin.myLibs.activity.R;
import viin.myLibs.activity.UpdateActivity;

/**
 * 用于一般的更新操作，一般的更新操作有： <br>
 * 1：从服务器动态获取的版本信息<br>
 * 2：根现在的手机安装的代码的版本进行对应<br>
 * 3：对话框提醒不在戳<br>
 * 4：更新进度条<br>
 * 5：下载完成马上启动新程序<br>
 * 。。。。<br>
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class UpdateUtil {
	/**
	 * 如果对更新UI进行修改只要继承此UpdateActivity中的UI进行修改即可
	 */
	private SharedPreferences preferences;
	// Preference keys read by isNeedingUpdate and written by notShow: the declined server version
	// and whether to keep offering it.
	private final String VERSION = "version";
	private final String ISUPDATE = "isupdate";
	private Context context;
	private String url;
	// Progress percent shown in the notification, raised in steps of 10 by the download thread and
	// capped at 100.
	private int counter = 0;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	private Notification notification;
	private PendingIntent mPendingIntent;
	private FileUtil fileUtil;

	private String apkNameStr = "viin";
	private Class<?> cls;

	private double sizeLng;
	private String versionStr;
	private String nameStr;
	// Message codes the worker threads post to handler; the values only need to differ from each
	// other.
	private static final int UPDATE = 0;
	private static final int FINISH = 1;
	private static final int BEGIN = 2;
	private static final int JUMPTOOTHERUI = 3;
	private static final int ERRORS = 6;
	// Holds the most recently constructed instance.
	public static UpdateUtil updateUtil;
	// True while a download runs; while set, isNeedingUpdate reports an update for any differing
	// server version without looking at the saved choice.
	private boolean isUpdating = false;
	// Both the check's error path and the Sleep thread ask for the jump; only the first is taken.
	private boolean jumped = false;
	// Target file of the download, set in beginToDownloadAPK and read by finishUpdate, so FINISH
	// has to follow a download.
	private String path;

	private UpdateLister updateLister;

	// 五种主要的情况
	// 1:由于更新时时无错误的，所以不显示toast
	private String isTheNewestStr = "你已经是最新版本";
	// 3:计时功能的实现
	/**
	 * 计时起点
	 */
	public long timeLng = 0;
	// Milliseconds to wait, counted from timeLng, before the listener is asked to leave the
	// current screen.
	private long stayTimeLng = 3000;
	// 4 更新UI中需要的json字符串信息
	private String findNewerTipsStr = "发现新版本";
	private String updateNewerTipsStr = "是否更新";
	private String updateTipStr = "更新";
	private String noupdateTipsStr = "不更新";
	private String titleStr = "正在更新";
	// 5更新UI上图片的显示
	private int iconInt;

	// Built with the no-argument constructor, so it handles messages on the Looper of the thread
	// that creates UpdateUtil; that thread must have a Looper.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// counter is read when the message is handled, so several quick posts can all show the
			// latest value.
			case UPDATE:
				updateOneUI(counter);
				break;
			case FINISH:
				finishUpdate();
				break;
			case BEGIN:
				try {
					Bundle bundle = new Bundle();
					bundle.putString("isTheNewestStr", isTheNewestStr);
					bundle.putString("findNewerTipsStr", findNewerTipsStr);
					bundle.putString("updateNewerTipsStr", updateNewerTipsStr);
					bundle.putString("updateTipStr", updateTipStr);
					bundle.putString("noupdateTipsStr", noupdateTipsStr);
					bundle.putString("versionStr", versionStr);
					// FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity.
					Intent intent = new Intent(context, UpdateActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("没有把UpdateActivity声明为对话框activity");
				}
				break;
			case JUMPTOOTHERUI:
				if (jumped)
					break;
				jumped = true;
				// Zeroing the stay time makes any later wait based on it end sooner.
				stayTimeLng = 0;
				// setUpdateLister must have been called before update, since both threads can lead
				// here.
				updateLister.jumpIntoOtherUI();
				break;
			case ERRORS:
				// Reached when the download fails; notificationManager already exists because init
				// builds it before starting the download.
				isUpdating = false;
				notificationManager.cancelAll();
				break;
			}
		};
	};

	// Must run on a thread with a Looper, since the handler field is created along with the
	// object.
	@SuppressWarnings("deprecation")
	public UpdateUtil(Context context, String url, String preferencesName, FileUtil fileUtil,
			Class<?> cls, String apkNameStr) {
		this.context = context;
		this.url = url;
		this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		this.fileUtil = fileUtil;
		this.cls = cls;
		this.apkNameStr = apkNameStr;
		updateUtil = this;
	}

	private void calculatorTimeIsArriving() {
		// Remaining wait is the stay time minus the time since timeLng; example: stayTimeLng 3000
		// with timeLng set 1000 ms ago sleeps 2000 ms, while after 3500 ms the value is negative
		// and the message is posted at once.
		long nowTime = stayTimeLng - (System.currentTimeMillis() - timeLng);
		LogUtil.d("timeLng:" + System.currentTimeMillis() + " nowTime:" + nowTime);
		if (nowTime > 0) {
			try {
				Thread.sleep(nowTime);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		handler.sendEmptyMessage(JUMPTOOTHERUI);
	}

	public void update() {
		// timeLng is public, so a caller may set the start earlier; it is only filled in here
		// while still 0.
		if (timeLng == 0) {
			timeLng = System.currentTimeMillis();
		}
		LogUtil.d("timeLng:" + timeLng);

		new Thread(new MyThread()).start();
		new Thread(new Sleep()).start();
	}

	class MyThread implements Runnable {
		@Override
		public void run() {
			try {
				String xmlStr = HttpUtil.getServerXMLGET(url);
				if (xmlStr != null) {
					// The reply is split on "@": element 0 is the server version and element 2 the
					// download address later opened by beginToDownloadAPK.
					String[] versionInfo = parseServerString(xmlStr);
					// 服务器版本信息
					versionStr = versionInfo[0];
					nameStr = versionInfo[2];

					boolean needsUpdate = isNeedingUpdate(versionInfo[0]);
					if (needsUpdate) {
						try {

							/**
							 * 在没有更新以前调用JUmp继续运转
							 */
							Thread.sleep(stayTimeLng + 6000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(BEGIN);
					}
				}
			} catch (IOException e) {
				LogUtil.e("得到版本错误");
				// The jump is still requested when the fetch fails; the jumped flag keeps this and
				// the Sleep thread from running it twice.
				calculatorTimeIsArriving();

			}
		}
	}

	class Sleep implements Runnable {
		@Override
		public void run() {
			calculatorTimeIsArriving();
		}
	}

	private void showUpdateButtons() {
		new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
				findNewerTipsStr + "(" + versionStr + ")," + updateNewerTipsStr).setPositiveButton(
				updateTipStr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(noupdateTipsStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				notShow();
			}
		}).show();
	}

	// Clears the notification and hands the saved file to the package installer through
	// ACTION_VIEW with the APK MIME type.
	private void finishUpdate() {
		isUpdating = false;
		notificationManager.cancelAll();
		// 安装apk
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	class DownAPK implements Runnable {
		@Override
		public void run() {
			isUpdating = true;
			beginToDownloadAPK();
		}
	}

	private void beginToDownloadAPK() {

		// The file lives where FileUtil places apkNameStr, with ".apk" appended.
		path = fileUtil.getFileAbsolutePath(apkNameStr) + ".apk";
		// 得到服务器上版本名称，开始下载
		URL url;
		try {
			url = new URL(nameStr);
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(path);
				byte[] buffer = new byte[1024];
				int temp;
				int sumNumber = 0;
				int counters = 1;
				conn.connect();
				sizeLng = conn.getContentLength();
				LogUtil.d("sizeLng1:" + sizeLng);
				// av is a tenth of the reported length; example: 10000 bytes gives av 1000, and
				// with 1024-byte reads the totals 1024, 2048, 3072 each pass the next multiple of
				// 1000, adding 10 each time. A read that passes two multiples adds only one step,
				// and a length of -1 gives av 0, so every read adds 10 until the cap.
				int av = (int) (sizeLng / 10d);
				if (conn.getResponseCode() >= 400) {
					LogUtil.e("download apk out time");
				} else {
					while ((temp = is.read(buffer)) != -1) {
						fos.write(buffer, 0, temp);
						fos.flush();
						sumNumber += temp;
						if (sumNumber >= av * counters) {
							counter += 10;
							if (counter >= 100) {
								counter = 100;
							}
							handler.sendEmptyMessage(UPDATE);
							counters++;
						}
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
				// FINISH is sent only when no IOException occurred; a failure sends ERRORS
				// instead.
				handler.sendEmptyMessage(FINISH);
			} catch (IOException e) {
				handler.sendEmptyMessage(ERRORS);
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			handler.sendEmptyMessage(ERRORS);
			e.printStackTrace();
		}
	}

	// Saves the declined server version with ISUPDATE false, which isNeedingUpdate reads to stop
	// offering that same version.
	public void notShow() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(VERSION, versionStr);
		editor.putBoolean(ISUPDATE, false);
		editor.commit();
	}

	private boolean isNeedingUpdate(String serverUpdateVersion) {
		boolean needsUpdate = false;
		String nowVersionStr = null;
		try {
			nowVersionStr = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String savedVersionStr = preferences.getString(VERSION, null);
		boolean savedIsUpdate = preferences.getBoolean(ISUPDATE, false);
		// Versions are compared as text for equality, so any difference counts, not only a higher
		// server version. Example: installed 1.0, server 1.1, no download running and nothing
		// saved gives true; after notShow saves 1.1 with false it gives false; once the server
		// moves to 1.2 the saved value no longer matches and it gives true again.
		if (!nowVersionStr.equals(serverUpdateVersion)) {
			if (isUpdating) {
				needsUpdate = true;
			} else {
				if (serverUpdateVersion.equals(savedVersionStr)) {
					if (savedIsUpdate) {
						needsUpdate = true;
					} else {
						needsUpdate = false;
					}
				} else {
					needsUpdate = true;
				}
			}
		}
		return needsUpdate;
	}

	// The notification must exist before DownAPK starts, because UPDATE, FINISH and ERRORS all use
	// notificationManager.
	public void init() {
		updateUIOnit();
		new Thread(new DownAPK()).start();
	}

	public void updateUIOnit() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = iconInt;
		Intent mIntent = new Intent(context, cls);
		// Tapping the notification opens the activity class cls given to the constructor.
		mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.update);
		remoteViews.setTextViewText(R.id.update_textview_title, titleStr);
		remoteViews.setImageViewResource(R.id.update_imageView_icon, iconInt);
		updateOneUI(0);
	}

	public void updateOneUI(int counter) {
		// Progress is out of 100; notifying with the same id 0 each time replaces the one
		// notification instead of adding new ones.
		remoteViews.setProgressBar(R.id.updatingbar_progressBar1, 100, counter, false);
		notification.contentView = remoteViews;
		notification.contentIntent = mPendingIntent;
		notificationManager.notify(0, notification);
	};

	private String[] parseServerString(String xmlStr) {
		return xmlStr.split("@");
	}

	// Returns the versionName of the app's own package, which is the value compared with the
	// server version.
	private String getVersionName() throws Exception {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String version = packInfo.versionName;
		LogUtil.d("version:" + version);
		return version;
	}

	public void setUpdateLister(UpdateLister updateLister) {
		this.updateLister = updateLister;
	}

	// Implemented by the caller to leave the waiting screen; called at most once per UpdateUtil,
	// on the handler's thread.
	public interface UpdateLister {
		public void jumpIntoOtherUI();
	}

	/**
	 * @param isUpdating
	 *            the isUpdating to set
	 */
	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	/**
	 * @param apkNameStr
	 *            the apkNameStr to set
	 */
	public void setApkNameStr(String apkNameStr) {
		this.apkNameStr = apkNameStr;
	}

	/**
	 * @param isTheNewestStr
	 *            the isTheNewestStr to set
	 */
	public void setIsTheNewestStr(String isTheNewestStr) {
		this.isTheNewestStr = isTheNewestStr;
	}

	/**
	 * @param stayTimeLng
	 *            the stayTimeLng to set
	 */
	public void setStayTimeLng(long stayTimeLng) {
		this.stayTimeLng = stayTimeLng;
	}

	/**
	 * @param updateNewerTipsStr
	 *            the updateNewerTipsStr to set
	 */
	public void setUpdateNewerTipsStr(String updateNewerTipsStr) {
		this.updateNewerTipsStr = updateNewerTipsStr;
	}

	/**
	 * @param noupdateTipsStr
	 *            the noupdateTipsStr to set
	 */
	public void setNoupdateTipsStr(String noupdateTipsStr) {
		this.noupdateTipsStr = noupdateTipsStr;
	}

	/**
	 * @param updateTipStr
	 *            the updateTipStr to set
	 */
	public void setUpdateTipStr(String updateTipStr) {
		this.updateTipStr = updateTipStr;
	}

	/**
	 * @param findNewerTipsStr
	 *            the findNewerTipsStr to set
	 */
	public void setFindNewerTipsStr(String findNewerTipsStr) {
		this.findNewerTipsStr = findNewerTipsStr;
	}

	public int getIconInt() {
		return iconInt;
	}

	public void setIconInt(int iconInt) {
		this.iconInt = iconInt;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}
}
