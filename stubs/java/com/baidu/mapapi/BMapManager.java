// Stand-in for Baidu's map engine manager BMapManager: keeps its listener and whether it runs; no key check.
package com.baidu.mapapi;

import android.content.Context;

/**
 * init accepts any key and never calls the listener, unlike the library, which checks the key.
 */
public class BMapManager {
	private final Context context;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void destroy() {
		started = false;
		listener = null;
	}
}
