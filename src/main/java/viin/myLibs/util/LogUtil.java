/*
 * Wraps android.util.Log behind one static switch so every debug or error line from the library is
 * turned on or off together, always under the tag "tag". The list form of d prints each element on
 * its own line, numbered from 1. Wrapper types and strings are shown as they are, and other
 * objects as their field names and values.
 */
package viin.myLibs.util;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 根据系统上下文获取是否生成环境的log输出
 * 
 */
public class LogUtil {
	private static boolean isEmulatorBtn = true;

	static {
		isEmulatorBtn = isEmulator();
		// The block ends with the flag cleared, so nothing is printed until setLogPrintOrNot(true)
		// is called.
		isEmulatorBtn=false;
	}

	// 根据模式判断一个是否处于模拟器
	private static boolean isEmulator() {
		return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
	}

	/**
	 * 打出集合list中的各个对象,该函数不能被混淆
	 * 
	 * @param list
	 *            存放对象的集合
	 * */
	public static <T> void d(List<T> list) {
		if (list != null) {
			StringBuffer sb = new StringBuffer();
			int i = 1;
			for (T t : list) {
				sb.append(i).append(",");
				if (t instanceof Integer || t instanceof String || t instanceof Double
						|| t instanceof Float || t instanceof Boolean || t instanceof Long) {
					sb.append(t);
				} else {
					Class c = t.getClass();
					// getDeclaredFields lists only this class's own fields, not inherited ones;
					// example: an element with fields a=1 and b=x prints as "1,a:1 b:x ".
					Field[] fields = c.getDeclaredFields();
					for (Field field : fields) {
						field.setAccessible(true);
						try {
							sb.append(field.getName()).append(":").append(field.get(t))
									.append(" ");
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
				sb.append("\n");
				i++;
			}
			sysod(sb.toString());
		} else {
			sysoe("enter null variable");
		}
	}

	public static void d(Object object) {
		if (object == null) {
			sysoe("enter null variable");
		} else {
			sysod(object.toString());
		}
	}

	// 这里采用私有的方式封装调试输出,方便修改和正式生成升级
	private static void sysod(String string) {
		if (isEmulatorBtn) {
			Log.d("tag", string);
		}
	}

	private static void sysoe(String string) {
		if (isEmulatorBtn)
			Log.e("tag", string);
	}

	public static void e(String string) {
		sysoe(string);
	}

	public static void setLogPrintOrNot(boolean printOrNot) {
		LogUtil.isEmulatorBtn = printOrNot;
	}

}
