/*
 * Keeps the item's name, message, url, app, picture name and address, then shows a three-item
 * chooser. The third item opens the SMS composer directly. The first two put their index as type,
 * plus each stored string with a space in front, into the caller's intent and start it.
 */
package viin.showtianjin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ShareDialogUtil {
	private String name;
	private String app;
	private String url;
	private String message;
	private String pictureName;
	private String address;
	private Context context;
	private Intent intent;
	
	public ShareDialogUtil(){
		
	}
	public ShareDialogUtil(Context context, Intent intent, String name,String message, String url, String app, String pictureName, String address){
		this.intent = intent;
		this.context = context;
		this.name = name;
		this.url = url;
		this.app = app;
		this.message = message;
		this.pictureName = pictureName;
		this.address = address;
	}
	
	/**
	 * Relies on context and intent, which only the eight-argument constructor sets.
	 */
	public void showDialog(){
		new AlertDialog.Builder(context)
		 .setTitle("请选择")
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setItems(new String[] { "微博分享","微信朋友圈","短信分享" },
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.dismiss();
		                        if (which == 2) {
		                        	// Worked example: name Park, url u and app A give Park:u A,
		                        	// with none of the leading spaces the other branch adds.
		                        	String messageString = name + ":" + url + " " + app;
		            				Uri uri = Uri.parse("smsto:");
		            				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		            				it.putExtra("sms_body", messageString);
		            				context.startActivity(it);
								} else {
							      // 推送信息和链接
								intent.putExtra("type", which);
			                    intent.putExtra("SINA_CONTENT", " " + name);
			                    intent.putExtra("SINA_URL", " " + url);
			                    intent.putExtra("SINA_APP", " " + app);
			                    intent.putExtra("message", " " + message);
			                    intent.putExtra("pictureName", " " + pictureName);
			                    intent.putExtra("address", " " + address);
		                        context.startActivity(intent);
								}
		                    }
		                }).setNegativeButton("取消",null).show();
		
	}

}
