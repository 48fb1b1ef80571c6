/*
 * Static helpers an activity calls for common platform tasks: reading a string resource, starting
 * another screen with extras, opening a private preferences file and writing typed pairs into it,
 * placing a phone call, and checking connectivity with a toast on failure. The methods share no
 * state, so they can be called in any order.
 */
package viin.myLibs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * acitvity 工具类
 * 
 */
public class ActivityUtil {

	/**
	 * 取得字符串资源
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getString(Context context, int id) {
		return context.getString(id);
	}

	/**
	 * 跳转
	 * 
	 * @param context
	 * @param other
	 * @param bundle
	 */
	public static void jumpIntoOtherUI(Context context, Intent other,
			Bundle bundle) {
		other.putExtras(bundle);
		context.startActivity(other);
	}

	/***
	 * 获取当前的xml
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String name) {
		// MODE_PRIVATE keeps the file readable only by this app, and the same name always opens
		// the same file.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * XML 数据存储 规则 每两个相邻的存储 如Object[0] 为key Object[1] 为值
	 * 
	 * @param sxml
	 * @param objects
	 */
	public static void dataIntoXML(SharedPreferences sxml, Object... objects) {
		SharedPreferences.Editor editor = sxml.edit();
		if (objects != null) {
			// Arguments are read two at a time, key then value, so the count must be even; for
			// example ("count", 3, "name", "a") stores an int under "count" and a string under
			// "name".
			for (int i = 0; i < objects.length; i += 2) {
				// A pair with a null key is skipped, and a value of a type not listed below, such
				// as a Double, is ignored without error.
				if (objects[i] != null) {
					String key = (String) objects[i];
					if (objects[i + 1] instanceof Integer) {
						int value = (Integer) objects[i + 1];
						editor.putInt(key, value);
					} else if (objects[i + 1] instanceof String) {
						String value = (String) objects[i + 1];
						editor.putString(key, value);
					} else if (objects[i + 1] instanceof Long) {
						long value = (Long) objects[i + 1];
						editor.putLong(key, value);
					} else if (objects[i + 1] instanceof Float) {
						float value = (Float) objects[i + 1];
						editor.putFloat(key, value);
					} else if (objects[i + 1] instanceof Boolean) {
						boolean value = (Boolean) objects[i + 1];
						editor.putBoolean(key, value);
					}
				}
			}
			// commit writes all pairs at once, synchronously on the calling thread.
			editor.commit();
		}
	}


	/**
	 * 打电话
	 * @param number 电话
	 * @param activity activity
	 */
	public static void callNumber(String number, Activity activity) {
		// A null or blank number does nothing.
		if (number != null && number.trim().length() > 0) {
			// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ number));
			activity.startActivity(intent);
		}
	}

	/***
	 * 检测网络是否正常连接
	 * 
	 * @param context
	 *            上下文
	 * @param hit
	 *            失败提示
	 * @return
	 */
	public static boolean checkNetwork(Context context, String hit) {
		boolean netStatus = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] infos = connectivityManager
						.getAllNetworkInfo();
				if (infos != null) {
					for (int i = 0; i < infos.length; i++) {
						// One network in the CONNECTED state is enough for true.
						if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
							netStatus = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the lookup throws, netStatus stays false, so the toast shows and false is returned
		// just as when nothing is connected.
		if (!netStatus)
			Toast.makeText(context, hit, Toast.LENGTH_LONG).show();
		return netStatus;
	}

}
