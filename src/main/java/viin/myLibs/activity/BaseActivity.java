/*
 * Gives subclasses a shared screen with a header holding a back button, a title and an action
 * button. onCreate inflates the base layout, and findViews stores the header views and wires both
 * buttons to one listener. Subclasses call getOurView to append their own layout after the root
 * layout's existing children, and override doOnClick for the right button. Going back through the
 * back button or the back key runs finishActivity. Going forward runs jumpIntoOtherUI, so each
 * direction plays its own animation pair.
 */
package viin.myLibs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viin.myLibs.util.ActivityUtil;

/**
 * 基础Activity，提供统一的头部：
 * 左侧返回，中部title，右侧一个操作按钮
 */
public class BaseActivity extends Activity{
	/**主布局*/
	public LinearLayout rootLayout;
	/**头布局*/
	public RelativeLayout headRelativeLayout;
	/**返回*/
	public ImageView backImageView;
	/**title*/
	public TextView titleTextView;
	/**操作*/
	public ImageView doImageView;
	public final int ERROR=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.base);
		// findViews needs the base layout already set, or its lookups return null.
		findViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 
	
	@Override
	protected void onPause() {
		super.onPause();
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 加载布局并添加到主布局中
	 * @return 加载得到的view
	 */
	public View getOurView(int layout){
		// With a null parent, the layout's own root params are dropped, so FILL_PARENT params are
		// supplied below.
		View view = this.getLayoutInflater().inflate(layout,null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rootLayout.addView(view,params);
		return view;
	} 	
	/**
	 * 获得各个view，并设置头部按钮的监听
	 */
	private void findViews(){
		rootLayout=(LinearLayout)this.findViewById(R.id.base_linearlayout_all);
		headRelativeLayout=(RelativeLayout)this.findViewById(R.id.head_relativelayout_all);
		backImageView=(ImageView)this.findViewById(R.id.head_imageView_back);
		titleTextView=(TextView)this.findViewById(R.id.head_textView_title);
		doImageView=(ImageView)this.findViewById(R.id.head_imageView_do);
		backImageView.setOnClickListener(onClickListener);
		doImageView.setOnClickListener(onClickListener);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press, not to auto-repeats while the key is
		// held.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 头部右侧按钮的处理，默认为空，需要的话子类重写；
	 * 左侧按钮默认返回
	 * @param view
	 */
	public void doOnClick(View view){
	}
	/**
	 * 头部按钮的监听器
	 */
	OnClickListener onClickListener=new OnClickListener(){
		@Override
		public void onClick(View view) {
			if(view==backImageView){
				finishActivity();
			}else if(view==doImageView){
				doOnClick(view); 
			}
		}		
	};
	/**
	 * 回退，返回
	 */
	public void finishActivity(){
		this.finish();
		// Called right after finish so that this exit uses the in_from_left and out_to_right
		// animations.
		overridePendingTransition(R.anim.in_from_left, 
				R.anim.out_to_right);
	}
	/**
	 * 前往其他的ui，跳转
	 */
	public void jumpIntoOtherUI(Context context,Intent intent,Bundle bundle){
		ActivityUtil.jumpIntoOtherUI(context, intent, bundle);
		overridePendingTransition(R.anim.in_from_right, 
				R.anim.out_to_left);
	}
}
