/*
 * Turns a JSON object whose keys are simple class names and whose values are arrays of flat
 * objects into a list of instances of those classes. Each key is joined to packageName to load the
 * class, and each array element becomes one instance made through its no-argument constructor.
 * Each field of an element is passed as a String to the matching set method. Problems are logged
 * through LogUtil rather than thrown.
 */
package viin.myLibs.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 通过json数据实例化为对象<br>
	 * json只保存一层数据就行了<br>
	 * {"Notice":[{"title":"放假通知","content":"放假了","setting":"哈哈"}]}<br>
	 * 生成的实体类中必须有个set函数
	 * @param json 格式 ： {"键":json数组}
	 * @param packageName 实体类包名
	 * @return 集合数组
	 */
	public static List getJsonIntance(String json, String packageName) {
		// Stays null when json is null or empty; any other input yields a list, even when nothing
		// in it could be built.
		List list = null;
		if (json != null && json.length() != 0) {
			if (json != null && json.startsWith("\ufeff")) { // strip the file BOM
				json = json.substring(1);
			}

			list = new ArrayList();

			try {
				JSONObject jsonObject = new JSONObject(json);
				Iterator<String> parentItor = jsonObject.keys();

				while (parentItor.hasNext()) {
					String key = parentItor.next();
					String className = packageName + "." + key;
					try {
						Class cls = Class.forName(className);
						try {
							// A JSONException here is not caught by the inner handlers, so it ends
							// the outer loop: later keys are skipped, but objects already added
							// stay in the list.
							JSONArray jsonArray = jsonObject.getJSONArray(key);
							for (int i = 0; i < jsonArray.length(); i++) {
								Object object = cls.newInstance();
								JSONObject sonJsonObject = jsonArray.getJSONObject(i);
								Iterator<String> sonItor = sonJsonObject.keys();

								while (sonItor.hasNext()) {
									Method method = null;
									String temp = sonItor.next();
									// Only the first character is upper-cased: key "title" becomes
									// setTitle, and only a public setTitle taking one String is
									// looked up.
									String functionName = "set"
											+ temp.substring(0, 1).toUpperCase()
											+ temp.substring(1);
									// getString also gives numbers and booleans as text
									String value = sonJsonObject.getString(temp);
									try {
										method = cls.getMethod(functionName, String.class);
									} catch (Exception e) {
										LogUtil.e("no " + functionName + " function");
									}
									// A missing setter skips that one field; the instance is still
									// built and added.
									if (method != null) {
										try {
											method.invoke(object, value);
										} catch (IllegalArgumentException e) {
											LogUtil.e("invoke" + functionName + "wrong");
											e.printStackTrace();
										} catch (InvocationTargetException e) {
											e.printStackTrace();
										}
									}
								}
								list.add(object);
							}
						} catch (IllegalAccessException e) {
							LogUtil.e("don't have contrustor");
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						LogUtil.e("class " + className + " wrong");
					}
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
				LogUtil.e("json parse wrong");
			}
		}
		return list;
	}
}
