// Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface). The push service is not rebuilt:
// it carries JPush's action and extra names, init/setDebugMode do nothing, and getUdid gives the device id
// (ANDROID_ID, or else a UUID kept in the app's preferences).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * init and setDebugMode have empty bodies here, so no push connection is ever made, unlike the
 * library's init, which starts its push service.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static String getUdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		id = sp.getString("udid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("udid", id).commit();
		}
		return id;
	}
}
