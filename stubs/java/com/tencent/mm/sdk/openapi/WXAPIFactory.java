// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is another
// program on the device (package com.tencent.mm): it counts as installed when the PackageManager knows that
// package, and a request hands the message's text to it with an ACTION_SEND intent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	static final String WX_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			String id = appId;

			public boolean registerApp(String appId) {
				id = appId;
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			// Unlike the WeChat SDK, the scene is ignored, the text goes out as a plain
			// ACTION_SEND intent, and the result is always true.
			public boolean sendReq(BaseReq req) {
				WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
				String text = msg.mediaObject instanceof WXTextObject ? ((WXTextObject) msg.mediaObject).text : msg.description;
				Intent it = new Intent(Intent.ACTION_SEND);
				it.setType("text/plain");
				it.setPackage(WX_PACKAGE);
				it.putExtra(Intent.EXTRA_TEXT, text);
				if (!(context instanceof Activity)) {
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(it);
				return true;
			}
		};
	}
}
