// Stand-in for the maker's Weibo share (vin.dingdong.share.SinaSocialShare). Weibo sign-in and posting are
// not rebuilt: login grants the sign-in at once, logout drops it (both tell the share screen), and send
// keeps the posted text in sentTexts and shows the "sent" toast.
package vin.dingdong.share;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import viin.showtianjin.activity.ShareActivity;

public class SinaSocialShare implements IShare {
	public boolean isLoginBln;
	public ShareActivity shareActivity;
	/** 已发送的微博文字 */
	public final List<String> sentTexts = new ArrayList<String>();

	public void login(Activity activity) {
		isLoginBln = true;
		changed();
	}

	public void logout(Activity activity) {
		isLoginBln = false;
		changed();
	}

	private void changed() {
		if (shareActivity != null) {
			shareActivity.changeText(isLoginBln);
		}
	}

	public void send(Map<String, String> contents, Activity activity) {
		sentTexts.add(contents.get("body"));
		Toast.makeText(activity, com.weibo.android.R.string.send_sucess, Toast.LENGTH_SHORT).show();
	}
}
