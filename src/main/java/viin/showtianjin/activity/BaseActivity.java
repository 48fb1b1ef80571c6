/*
 * Gives every screen a window without a title bar and a shared header (back button, title, page
 * label and action button) above rootLayout, which subclasses fill. Back taps and the back key
 * finish the screen with a slide to the right, while jumpIntoOtherUI opens the next screen sliding
 * in from the right. onResume and onPause report to MobclickAgent for usage statistics.
 */
package viin.showtianjin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.LogUtil;

public class BaseActivity extends Activity {
	
	protected LinearLayout rootLayout;
	protected RelativeLayout headRelativeLayout;
	protected ImageView backImageView,doImageView;
	protected TextView titleTextView,pageTextView;
	/**
	 * Failure code shared by the subclasses' handlers; it must differ from their success code 1.
	 */
	protected final int ERROR = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window only accepts feature requests before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.base);
		rootLayout = (LinearLayout)findViewById(R.id.base_linearlayout_all) ;
		headRelativeLayout = (RelativeLayout)findViewById(R.id.head_relativelayout_all);
		backImageView = (ImageView)findViewById(R.id.head_imageView_back);
		titleTextView = (TextView)findViewById(R.id.head_textView_title);
		pageTextView = (TextView)findViewById(R.id.head_textView_page);
		doImageView = (ImageView)findViewById(R.id.head_imageView_do);
		
		backImageView.setOnClickListener(onClickListener);
		doImageView.setOnClickListener(onClickListener);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("onDestroy");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d("onPause");
		//统计
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a held key; the event still goes
		// to super afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finishActivity();
		}
        return super.onKeyDown(keyCode, event);
    }
	
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == backImageView){
				LogUtil.d("back");
				finishActivity();
			}else if(v == doImageView){
				doOnClick(v);
			}
		}
	};
	
	/**
	 * Hook for the action button, empty here; subclasses override it unless they replace the
	 * button's listener.
	 */
	protected void doOnClick(View view){
		
	}
	
	protected void finishActivity (){
		finish();
		// Called right after finish so the slide applies to this exit.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	//跳往其他界面
	protected void jumpIntoOtherUI(Context context,Intent intent,Bundle bundle){
		ActivityUtil.jumpIntoOtherUI(context, intent, bundle);
		// Sets the entry animation for the screen that ActivityUtil has just started.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

}
