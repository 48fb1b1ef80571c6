// Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent). Analytics is not rebuilt:
// the session calls the app makes are accepted and do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Empty here, unlike Umeng's agent, which records sessions.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
