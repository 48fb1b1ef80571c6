/*
 * Runs a start screen where the user picks a language and then goes to MainActivity. onCreate sets
 * up push messaging and the layout. Each onResume runs init, which binds the four language
 * buttons, animates the logo, initialises the application object, writes the push device id to a
 * file and checks the network. With a network connection an update check runs, and its finish
 * callback enters in Chinese unless a language was already tapped. Without one, a dialog offers to
 * go on in Chinese or quit.
 */
package viin.showtianjin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;

import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.FileUtil;
import viin.myLibs.util.UpdateUtil;

public class FirstActivity extends Activity {

	private ImageView logoImageView = null;
	private ImageView chinaImageView = null;
	private ImageView englishImageView = null;
	private ImageView japanImageView = null;
	private ImageView coreaImageView = null;
	
	private Context context = null;
	/**
	 * Cleared when the user taps a language. The update callback then no longer replaces the
	 * choice with "cn" or starts a second jump.
	 */
	private volatile boolean flagBln = true;
	private MyApp myApp = null;
	//判断是否有网络
	private boolean networkBln = false;
	
	//检查更新结束后，若未选择语言则默认中文进入
	UpdateUtil.UpdateLister updateLister = new UpdateUtil.UpdateLister() {
		
		@Override
		public void jumpIntoOtherUI() {
			if(flagBln){
				myApp.lan = "cn";
				next();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Push setup happens once in onCreate, before init calls getUdid on the same service.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		setContentView(R.layout.activity_first);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init runs on every resume, so the listeners, the 2000 ms logo animation and the ID write
		// are redone each time.
		init();
		// The update check starts only with a network connection. Without one, the dialog in init
		// decides what happens.
		if(networkBln){
			FileUtil fileUtil = myApp.fileUtil;
			UpdateUtil updateUtil = new UpdateUtil(this, myApp.updateUrlStr, "viin.showtianjin.activity", fileUtil,
					MainActivity.class, getResources().getString(R.string.app_name));
			updateUtil.setIconInt(R.drawable.ic_launcher);
			updateUtil.setUpdateLister(updateLister);
			updateUtil.setStayTimeLng(2000);
			// The 2000 ms stay time and the update lister are set before update() starts the
			// check.
			updateUtil.update();
		}
	}
	
	public void init(){
		context = this;
		myApp = (MyApp)context.getApplicationContext();
		logoImageView = (ImageView)findViewById(R.id.activity_first_imageview_logo);
		chinaImageView = (ImageView)findViewById(R.id.activity_first_imageView_china);
		englishImageView = (ImageView)findViewById(R.id.activity_first_imageView_english);
		japanImageView = (ImageView)findViewById(R.id.activity_first_imageView_japan);
		coreaImageView = (ImageView)findViewById(R.id.activity_first_imageView_corea);
		
		chinaImageView.setOnClickListener(clickListener);
		englishImageView.setOnClickListener(clickListener);
		japanImageView.setOnClickListener(clickListener);
		coreaImageView.setOnClickListener(clickListener);
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.hightolow);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		logoImageView.setAnimation(animation);

		// myApp.init must run before the thread below and before onResume reads myApp.fileUtil,
		// since both use the file helper it prepares.
		myApp.init(context,ActivityUtil.getString(context, R.string.fileName));
		
		//极光推送
		new Thread(){
			public void run() {
				super.run();
				// The device id is fetched and written to "imei.txt" on a worker thread, so the
				// file write happens off the main thread.
				String imei = JPushInterface.getUdid(getApplicationContext());
				try {
					myApp.fileUtil.pictureWriteIntoSD("imei.txt", imei.getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
		// The result also decides, back in onResume, whether the update check runs.
		networkBln = ActivityUtil.checkNetwork(context, "没有网络");
		if(!networkBln){
			new AlertDialog.Builder(context).setTitle("没有网络")
			.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					myApp.lan = "cn";
					next();
				}
			}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Language codes stored for later requests: "cn", "en", "jn", "kn".
			flagBln = false;
			if(v == chinaImageView){
				myApp.lan = "cn";
			}else if(v == englishImageView){
				myApp.lan = "en";
			}else if(v == japanImageView){
				myApp.lan = "jn";
			}else if(v == coreaImageView){
				myApp.lan = "kn";
			}
			
			next();
		}
	};
	
	private void next(){
		Intent intent = new Intent(context, MainActivity.class);
		Bundle bundle = new Bundle();
		ActivityUtil.jumpIntoOtherUI(context, intent, bundle);
		// finish() removes this screen from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the first Back press finishes the screen, because key repeats are ignored. The
		// event still goes on to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
			finish();
		}  
		return super.onKeyDown(keyCode, event);  
	}

}
