/*
 * Shows one question: name becomes the title, message is set above a web view that loads imageUrl
 * with JavaScript on, zoom off and the smallest text size, and a waiting layout covers the page
 * until onPageFinished hides it.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viin.myLibs.util.LogUtil;

@SuppressLint("SetJavaScriptEnabled")
public class ServiceQuestionActivity extends BaseActivity {
	private Context context;
	private MyApp myApp;
	private String nameStr;
	private String messageStr;
	private String imageUrlStr;
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init(){
		context = this;
		myApp = (MyApp) context.getApplicationContext();
		// The question layout is inflated first because every widget below is looked up inside it.
		view = getLayoutInflater().inflate(R.layout.question, null);
		nameStr = getIntent().getExtras().getString("name");
		imageUrlStr = getIntent().getExtras().getString("imageUrl");
		messageStr = getIntent().getExtras().getString("message");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		rootLayout.addView(view, params);
		titleTextView.setText(nameStr);
		TextView textView = (TextView) view.findViewById(R.id.question_textView_name);
		textView.setText(messageStr);
		// Declared final so the page-finished callback below can hide it.
		final RelativeLayout waitingLayout = (RelativeLayout) view.findViewById(R.id.question_linearlayout_waiting);
		WebView webView = (WebView) view.findViewById(R.id.question_webView1);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setTextSize(WebSettings.TextSize.SMALLEST);
		webView.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				waitingLayout.setVisibility(View.GONE);
		    	}
		});
		String url = imageUrlStr;
		LogUtil.d("url:" + url);
		// PDFs are shown through the Google Docs viewer
		if(url.contains("pdf")){
			url = "http://docs.google.com/gview?embedded=true&url=" + url;
		}
		webView.loadUrl(url);
	}
}
