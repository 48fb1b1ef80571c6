/*
 * Collects a phone number and a question of at most 140 characters below the shared header, and
 * submits them from the header's action button. The request runs on a new thread and reports back
 * through handler with what 1 or ERROR, and handler shows a localized success or failure toast.
 * downDataLister maps a downloaded list onto the same two messages.
 */
package viin.showtianjin.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.HttpUtil;
import viin.myLibs.util.LogUtil;

public class AskActivity extends BaseActivity {

	private MyApp myApp ;
	private Context context ;
	private EditText phoneEditText,askEditText ;
	private TextView sizeTextView;
	private int currentFreeLen ;
	private int selectionStart; 
	private int selectionEnd;
	private int countFreeLen;
	private final int GETTYPEPICTURE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		context = this;
		myApp = (MyApp)context.getApplicationContext();
		
		doImageView.setVisibility(View.VISIBLE);
		// Replaces the BaseActivity listener on this button, so taps go to listener rather than
		// doOnClick.
		doImageView.setOnClickListener(listener);
		doImageView.setImageResource(R.drawable.submit);
		titleTextView.setText(myApp.getResourceString(R.array.onlineQuestion, context));
		
		View view = getLayoutInflater().inflate(R.layout.ask, null);
		
		phoneEditText = (EditText)view.findViewById(R.id.ask_editText_phone) ;
		askEditText = (EditText)view.findViewById(R.id.ask_editText_ask) ;
		sizeTextView = (TextView)view.findViewById(R.id.ask_textView_size);
		
		rootLayout.addView(view);
		
		// Limit used both by the watcher and by the remaining-count label.
		countFreeLen = 140;
		currentFreeLen = countFreeLen;
		
		askEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
					selectionStart = askEditText.getSelectionStart();
					selectionEnd = askEditText.getSelectionEnd();
					// Past the limit, the character just before the cursor is removed; setText
					// then runs this watcher again on the shortened text.
					if (s.length() > countFreeLen) {
					    s.delete(selectionStart - 1, selectionEnd);
					    int tempSelection = selectionStart;
					    askEditText.setText(s);
					    askEditText.setSelection(tempSelection);
					}
					// Example: 95 characters leaves 140 - 95 = 45 shown in the label.
					currentFreeLen = countFreeLen - s.length();
					sizeTextView.setText("剩余" + currentFreeLen+"字");
			}
		});
		
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			String phone = phoneEditText.getText().toString().trim();
			String ask = askEditText.getText().toString().trim();
				
			// Both trimmed values must pass judgeString; otherwise a toast asks for input and
			// nothing is sent.
			if(myApp.judgeString(ask) && myApp.judgeString(phone)){
				
				//请求后台处理
				final Map<String, String> map = new HashMap<String, String>();
				map.put("question", ask);
				map.put("phone", phone);
				// client and lang are fixed values sent with every question.
				map.put("client", "4");
				map.put("lang", "cn");
				// The request runs off the main thread; the handler shows its outcome.
				new Thread() {
					public void run() {
				try {
					
					String recieveString = HttpUtil.getServerXML("http://askservice.example/Pages/ContactQuestion.php",map);
					
					// A reply with content means the question was taken.
					if(recieveString !=null && recieveString.length()>0){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(ERROR);
					}
					
					LogUtil.d("recieveString:"+recieveString);
				} catch (IOException e) {
					e.printStackTrace();
					// An IOException is reported with the same ERROR message as an empty reply.
					handler.sendEmptyMessage(ERROR);
				}
					}
				}.start();
				
			}else{
				Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	DownDataLister downDataLister = new DownDataLister() {
		
		@Override
		public void downDataEnd(List jsonList, int flag) {
			// A null or empty list counts as failure, and any entries count as success.
			if(jsonList == null || jsonList.size() == 0){
				handler.sendEmptyMessage(ERROR);
			}else{
				handler.sendEmptyMessage(1);
			}
		}
	};
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = null ;
			// Any code other than ERROR, which is 10, is treated as success.
			if(msg.what == ERROR){
				str = myApp.getResourceString(R.array.askFail, context);
				
			}else{
				str = myApp.getResourceString(R.array.askSuccess, context);
			}
			Toast.makeText(context, str, Toast.LENGTH_LONG).show();
		}
	};
	
}
