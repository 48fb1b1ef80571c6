/*
 * Handles push broadcasts by matching each intent's action. A custom message is posted as a
 * status-bar notification with id 10086 that opens ShowNoticeActivity with the text under
 * "message". When a notification is opened, id 10086 is cancelled and MainActivity starts in a new
 * task, carrying the alert text under the same "message" key. Other actions are only logged.
 */
package viin.showtianjin.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import viin.myLibs.util.LogUtil;

/**
 * 接收极光推送消息的广播接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "tag";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG,
				"onReceive - " + intent.getAction() + ", extras: "
						+ printBundle(bundle));

		// Actions are compared in order, and a registration ID broadcast is accepted without any
		// further work.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 注册 ID 不做处理
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED
				.equals(intent.getAction())) {

			// 接收自定义消息并显示到通知栏
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.d(TAG,
					"接受到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			showNotification(context, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// 接受通知
			Log.d(TAG, "接受到推送下来的通知");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {// 打开通知
			Log.d(TAG, "用户点击打开了通知");
			String message = bundle.getString("cn.jpush.android.ALERT");
			// Cancels id 10086, the same id showNotification posts under, so both places must
			// change together.
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 取消通知栏中的通知
			notificationManager.cancel(10086);
			Intent mainIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the activity is started from a receiver's context rather
			// than from an activity.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle b = new Bundle();
			b.putString("message", message);
			mainIntent.putExtras(b);
			context.startActivity(mainIntent);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Writes one line per extra, reading every value with getString, so a value that is not a
	 * String prints as null.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}

	/**
	 * 将推送消息显示到通知栏
	 * 
	 * @param cxt
	 *            传入的上下文
	 * @param message
	 *            接受的信息
	 */
	private void showNotification(Context cxt, String message) {
		NotificationManager mNotificationManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;

		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, null, when);
		// Only the default sound is requested, not vibration or lights.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		CharSequence contentTitle = "天津港保税区"; // 通知栏标题
		CharSequence contentText = message; // 通知栏内容
		Intent notificationIntent = new Intent(cxt, ShowNoticeActivity.class); // 点击该通知后要跳转的Activity
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		LogUtil.d("message:" + message);
		notificationIntent.putExtras(bundle);
		// With request code 0 and FLAG_UPDATE_CURRENT, a later message overwrites the extras of
		// the existing PendingIntent, so a tap opens the newest text.
		PendingIntent contentIntent = PendingIntent.getActivity(cxt, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(cxt, contentTitle, contentText,
				contentIntent);
		// The fixed id 10086 makes each new message replace the previous notification instead of
		// adding another.
		mNotificationManager.notify(10086, notification); // 通知一下才会生效

	}
}
