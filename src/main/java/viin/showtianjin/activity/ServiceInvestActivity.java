/*
 * Shows one invest item from its intent extras: name becomes the title, and a scroll view holds
 * either the message text or the picture at imageUrl, loaded through BitmapLoadUtil with the app's
 * fileUtil.
 */
package viin.showtianjin.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import viin.myLibs.util.BitmapLoadUtil;

public class ServiceInvestActivity extends BaseActivity{
	private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	init();
    }
    
    private void init(){
    	context = this;
    	MyApp myApp = (MyApp) context.getApplicationContext();
    	String name = getIntent().getExtras().getString("name");
    	String message = getIntent().getExtras().getString("message");
    	String url = getIntent().getExtras().getString("imageUrl");
    	titleTextView.setText(name);
    	ScrollView scrollView = new ScrollView(context);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	rootLayout.addView(scrollView, params);
    	// Text is shown only when imageUrl is exactly the empty string; otherwise only the picture
    	// is shown and the message is left out.
    	if("".equals(url)){
    		TextView textView = new TextView(context);
    		textView.setText(message);
    		scrollView.addView(textView, params);
    	}else{
    		ImageView imageView = new ImageView(context);
    		scrollView.addView(imageView, params);
    		BitmapLoadUtil bitmapLoadTask = new BitmapLoadUtil(myApp.fileUtil);
    		// Gives ic_launcher to the loader along with the target view and url.
    		bitmapLoadTask.setImageBitmap(imageView, url, R.drawable.ic_launcher, null);
    	}
    }
}
