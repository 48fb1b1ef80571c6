/*
 * Lets the user edit a text of up to 140 characters and send it by one of several routes chosen by
 * the integer extra type: 0 posts through the Sina share object, 1 sends to the WX API, 2 opens
 * the SMS composer, and 4 goes through the factory's SMS share. The send button builds the content
 * field from the typed text and the name, url and app extras. Each share method then reads that
 * field, so content must be built before any of them runs. A counter shows how many characters are
 * left.
 */
package viin.showtianjin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.HashMap;
import java.util.Map;

import vin.dingdong.share.IShare;
import vin.dingdong.share.ShareFactory;
import vin.dingdong.share.SinaSocialShare;

public class ShareActivity extends Activity implements View.OnClickListener{
	private ImageView sinaBackBtn,sinaSendBtn;
	private EditText sinaContentEt;
	private TextView	sinaFreeLenTv, sinaBindView;
	/**
	 * countFreeLen is the character limit, currentFreeLen is what remains and is shown in
	 * sinaFreeLenTv, and the selection pair is the cursor range read in afterTextChanged.
	 */
	private int countFreeLen,currentFreeLen,selectionStart,selectionEnd;
	private Context context;
	private IWXAPI api;
	private static String APP_ID = "YOUR_WX_APP_ID";  // 申请的AppID
	private ShareFactory factory;
	private SinaSocialShare sinaSocialShare;
	private int type;// 0代表新浪 1代表微信 2代表短信
	private String content;//发送的文字信息
	private String sinaUrl;//分享网址
	private String sinaAPP;// 应用信息
	private String sinaaddress;//地址
	private String sinaContent;// 分享名称
	private String sinamessage; // 分享信息
	private String word = "字";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sina_share);
		context = this;
		factory = ShareFactory.getInstance();
		//获取分享类型
		type = getIntent().getIntExtra("type", 0);
		//获取分享内容
		sinaContent = getIntent().getStringExtra("SINA_CONTENT");
		sinaUrl = getIntent().getStringExtra("SINA_URL");
		sinaAPP = getIntent().getStringExtra("SINA_APP");
		sinamessage = getIntent().getStringExtra("message");
		sinaaddress = getIntent().getStringExtra("address");
		
		sinaBackBtn = (ImageView) findViewById(R.id.sinaBackBtn);
		sinaSendBtn = (ImageView) findViewById(R.id.sinaSendBtn);
		sinaContentEt = (EditText) findViewById(R.id.sinaContentEt);
		sinaFreeLenTv = (TextView) findViewById(R.id.sinaFreeLenTv);
		sinaBindView = (TextView) findViewById(R.id.sinabind);
		// Hidden by default; only type 0 makes it visible, and that is also the only case that
		// sets sinaSocialShare, so its click listener can only run once that object exists.
		sinaBindView.setVisibility(View.GONE);
		//绑定新浪微博
		sinaBindView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the account: a logged-in session is logged out, otherwise a login is
				// started.
				if (sinaSocialShare.isLoginBln) {
					sinaSocialShare.logout(ShareActivity.this);
				} else {
					sinaSocialShare.login(ShareActivity.this);
				}
			}
		});
		
		switch (type) {
		case 0://新浪连接账号
			sinaSocialShare = (SinaSocialShare) factory.getSinaSocialShare();
			sinaSocialShare.shareActivity = this;

			// The label follows the current session: 注销 when logged in, 绑定 when not.
			if (sinaSocialShare.isLoginBln) {
				sinaBindView.setVisibility(View.VISIBLE);
				sinaBindView.setText("注销");
			} else {
				sinaBindView.setVisibility(View.VISIBLE);
				sinaBindView.setText("绑定");
			}
			break;
		default:
			break;
		}
		sinaContentEt.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The mode holds both the resize and the keyboard state: setting the state alone would drop the resize.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		sinaBackBtn.setOnClickListener(this);
		sinaSendBtn.setOnClickListener(this);		
		
		countFreeLen = 140;
		currentFreeLen = countFreeLen;
		if (currentFreeLen > 0) {
			sinaFreeLenTv.setText(currentFreeLen + word);
		} else {
			sinaFreeLenTv.setText("0" + word);
		}
		sinaContentEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = sinaContentEt.getSelectionStart();
				selectionEnd = sinaContentEt.getSelectionEnd();
				// Worked example: with 140 characters and the cursor at the end, typing one more
				// gives length 141, so the character just before the cursor, the one just typed,
				// is removed; setText writes the trimmed text back, which runs this watcher again
				// at length 140.
				if (s.length() > countFreeLen) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					sinaContentEt.setText(s);
					sinaContentEt.setSelection(tempSelection);// set cursor
				}
				// Computed after any trim, so 140 characters show 0字 and an empty field shows
				// 140字.
				currentFreeLen = countFreeLen - s.length();
				sinaFreeLenTv.setText(currentFreeLen + word);
			}
		});
	}

	/**
	 * true gives the logged-in label 注销 and false gives the bind label 绑定, the same pair onCreate
	 * picks from isLoginBln.
	 */
	public void changeText(boolean flag){
		if (flag){
			sinaBindView.setText("注销");
		}else{
			sinaBindView.setText("绑定");
		}
	}
	
	/**
	 * 微信分享，发送文字到微信
	 */
	private void wxShare() {
		// A new API object is created and registered with APP_ID on every share, before any check
		// or request goes through it.
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		if (api.isWXAppInstalled()) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;

			//用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.description = content;
			msg.mediaObject = textObj;

			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The scene is set to the timeline only when this check passes; otherwise req.scene
			// keeps the SDK's default.
			if (api.isWXAppSupportAPI()) {//检测朋友圈API
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			// The current time in milliseconds serves as the transaction tag for this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			//调用api接口发送数据到微信
			api.sendReq(req);
		} else {
			Toast.makeText(context, "你的手机里面没有装微信,请先安装微信", Toast.LENGTH_LONG).show();
			return;
		}
	}

	private void sinaShare() {
		//新浪微博
		Map<String, String> contents = new HashMap<String, String>();
		contents.put("body", content);
		contents.put("path", null);
		// Without a session the dialog only offers a login and nothing is sent from this branch,
		// so the user has to press send again afterwards.
		if (!sinaSocialShare.isLoginBln) {
			String bindSina = "您还没有绑定新浪微博, 是否绑定!";
			String sure = "确定";
			String cancel = "取消";
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.app_name)
			.setMessage(bindSina)
			.setPositiveButton(sure, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					sinaSocialShare.login(ShareActivity.this);
				}
			})							
			.setNegativeButton(cancel, null).show();
		} else {
			sinaSocialShare.send(contents, this);
		}
	}

	/**
	 * Reads the content field at call time, so content must hold its final text before this is
	 * called.
	 */
	private Map<String, String> getSendData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("body", content);
		return data;
	}

	/**
	 * 短信分享
	 * @param message
	 */
	private void messageShare(String message) {
		// An smsto: URI with no number opens the SMS composer with the body already filled in and
		// leaves the recipient for the user to pick.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", message);
		startActivity(it);
	}


	/**
	 * 社会化分享(短信分享)
	 */
	private void snsShare() {
		IShare share = factory.getSMSShare();
		share.send(getSendData(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sinaBackBtn:
			finish();
			break;
		case R.id.sinaSendBtn:
			// Text made only of whitespace counts as empty: the warning dialog shows and the
			// method returns before content is touched.
			if (sinaContentEt.getText() == null
			|| sinaContentEt.getText().toString().trim().length() <= 0) {
				String sure = "确定";
				String enterNull = "输入不能为空";
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.app_name)
				.setMessage(enterNull)
				.setNegativeButton(sure,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.cancel();
					}})
				.show();
				return;
			}
			//自己输入的分享信息
			content = sinaContentEt.getText().toString();
			//增加网址 和应用名称，分割符","
			content = content + "," + sinaContent+","+sinaUrl+sinaAPP;
			
			//根据索引判断分享类型
			switch (type) {
			// From ShareDialogUtil only 0 and 1 reach this switch, since its SMS item is handled
			// there without opening this screen.
			case 0:
				sinaShare();
				break;
			case 1:
				wxShare();
				break;
			case 2:
				messageShare(content);
				break;
			case 3:
				content = content+" "+sinaContent+":"+sinamessage+","+sinaaddress+","+sinaAPP;
				break;
			case 4:
				// The extra fields are appended before snsShare runs, and snsShare reads content
				// through getSendData; swapping these two steps would send the shorter text.
				content = content+" "+sinaContent+":"+sinamessage+","+sinaaddress+","
				+sinaUrl+","+sinaAPP;
				snsShare();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
