/*
 * Holds state shared across the app: the file helper, the request constants, the current language
 * code and one progress dialog. showDialog dismisses any tracked dialog before showing a new one,
 * so at most one is tracked, and closeDialog dismisses that one. getResourceString picks the entry
 * that matches lan from a string array resource. fileUtil stays null until init runs.
 */
package viin.showtianjin.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import viin.myLibs.util.FileUtil;
import viin.myLibs.util.WrongUtil;

/**
 *@category 应用入口
 */
public class MyApp extends Application {
	
	//文件系统
	public FileUtil fileUtil;
	//更新信息地址
	public String updateUrlStr = "http://update.example/index.php/Upgrade/getAppUpdate?appid=9&client=2";
	//提示窗体
	private ProgressDialog progressDialog;
	//data包名
	public final String PACKAGENAME = "viin.showtianjin.domen";
	//url
	public final String url = "http://content.example/Pages/";
	//当前语言
	public String lan = "cn";
	//中国
	public final String CHINA = "cn";
	//日本
	public final String JAPAN = "jn";
	//英文
	public final String ENGLISH = "en";
	//韩文
	public final String COREA = "kn";
	//设备标志
	public String ANDROIDINT = "4";
	//语言参数
	public final String LAN = "lang";
	//客户端参数
	public final String CLIENT = "client";
	
	/**
	 * Name of the preferences file where MainActivity stores its "firstTime" flag.
	 */
	public final String PREF = "viin.showtianjin.activity";
	
	/**
	 * @category 初始化函数，包括文件系统和潜在错误处理系统
	 * @param context
	 * @param dir
	 */
	public void init(Context context, String dir) {
		fileUtil = new FileUtil(context, dir);
		WrongUtil.getIntance().init("http://errors.example/index.php",
				context, null);
	}
	
	/**
	 * @category 展示对话框
	 * @param context 上下文
	 * @param message 对话框需要提示的信息
	 */
	public void showDialog(Context context, String message) {
		// Dismisses the old dialog first, so replacing the reference doesn't leave it on screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

	}
	
	/**
	 *@category 关闭对话框
	 */
	public void closeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * @category 根据传入的参数id来具体设置当前的语言表达
	 * @param id
	 * @param context
	 * @return
	 */
	public String getResourceString(int id, Context context) {
		String[] strings = context.getResources().getStringArray(id);
		int index = 0;
		// The array entries go cn, en, jn, kn, so arrays need four entries. Example: lan "en"
		// returns strings[1]. Any other code falls back to index 0.
		if (CHINA.equals(lan)) {
			index = 0;
		} else if (ENGLISH.equals(lan)) {
			index = 1;
		} else if (JAPAN.equals(lan)) {
			index = 2;
		} else if (COREA.equals(lan)) {
			index = 3;
		}
		return strings[index];
	}
	
	/**
	 * @category 判断message是否为空值
	 * @param message
	 * @return
	 */
	public boolean judgeString(String message) {
		// True only for a non-null, non-empty string.
		if (message == null || message.length() == 0) {
			return false;
		}
		return true;
	}

}
