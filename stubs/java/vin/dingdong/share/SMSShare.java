// Stand-in for the maker's SMS share (vin.dingdong.share): opens the messaging app with the body filled in.
package vin.dingdong.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class SMSShare implements IShare {
	public void send(Map<String, String> contents, Activity activity) {
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		it.putExtra("sms_body", contents.get("body"));
		activity.startActivity(it);
	}
}
