/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. On a crash it builds a text report of the exception, its stack and its direct
 * cause's stack. A separate thread sends the report, with the user id and device model, to
 * wrongUrl; the crashing thread waits for it and then passes the crash on to the remembered
 * handler. getIntance hands out one shared instance, and init must be called before a crash so the
 * report has an address and a context.
 */
package viin.myLibs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @说明 工具对errorActivity中处理逻辑进行重新编写,该类不提供用户界面设计，但是提供默认UI
 *       设计,用户除了继承ViinApplication还要用单例模式继承WrongUtil，可以采用AOP方式
 *       切割源代码，保证用户对该类零侵入,该类实现单例，不可继承
 */
public class WrongUtil implements Thread.UncaughtExceptionHandler {
	// 上下文对象
	private Context context;
	// 自定义参数preferences
	private String pref;

	private String wrongUrl;

	private WrongUtil() {
		// 私有化自己，不让类外过多创建
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private static WrongUtil wrongUtil;
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

	public static WrongUtil getIntance() {
		if (wrongUtil == null) {
			wrongUtil = new WrongUtil();
		}
		return wrongUtil;
	}

	/**
	 * 初始化错误处理功能，错误的参数录入系统处理前<br>
	 * 
	 * @param wrongUrl
	 *            : 错误报告的地方
	 * @param context
	 *            : 上下文对象
	 * @param pref
	 *            : 自定义参数preferences
	 */
	public void init(String wrongUrl, Context context, String pref) {
		// 再次初始化时不把自己当作之前的处理器，否则崩溃时无限递归
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		this.context = context;
		this.pref = pref;
		this.wrongUrl = wrongUrl;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		reportError(ex);
		// The remembered handler gets the same thread and exception, so the crash goes on as it
		// would without this class.
		uncaughtExceptionHandler.uncaughtException(thread, ex);
	}

	/**
	 * 开启子线程进行报告错误，等它报告完，再交给之前的处理器结束程序
	 * 
	 * @param ex
	 *            错误栈
	 */
	private void reportError(Throwable ex) {
		if (ex != null) {
			Thread report = new Thread(new MyThread(ex));
			report.start();
			try {
				report.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class MyThread implements Runnable {
		private Throwable ex;

		public MyThread(Throwable ex) {
			this.ex = ex;
		}

		@Override
		public void run() {
			try {
				StackTraceElement[] stack = ex.getStackTrace();
				String message = ex.getMessage();
				StringBuffer sb = new StringBuffer();
				// The first line is the class name, a colon and the message ("null" when there is
				// none), then one tab-indented line per frame; only the first level of cause is
				// added.
				sb.append(ex.getClass().getName() + ":");
				sb.append(message);
				sb.append("\n");
				for (StackTraceElement s : stack) {
					sb.append("\t" + s.toString());
					sb.append("\n");
				}
				if (ex.getCause() != null) {
					StackTraceElement[] cause = ex.getCause().getStackTrace();
					sb.append("Cause by:" + ex.getCause().toString());
					sb.append("\n");
					for (StackTraceElement s : cause) {
						sb.append("\t" + s.toString());
						sb.append("\n");
					}
				}

				String uid = "";
				// The user id is sent only when pref is set and that preferences file has login
				// true; otherwise uid stays empty.
				if (pref != null) {
					SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
					boolean login = preferences.getBoolean("login", false);
					if (login) {
						uid = preferences.getString("userId", "");
					}
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("requestKey", "fault");
				map.put("gkey", "YOUR_GKEY");
				map.put("uid", uid);
				map.put("phonemodel", Build.MODEL);
				map.put("reason", sb.toString());
				map.put("client", "2");
				HttpUtil.getServerXML(wrongUrl, map);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
