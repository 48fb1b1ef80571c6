// Stand-in for the maker's share library interface (vin.dingdong.share.IShare): send a map of contents
// ("body" = the text) from an activity.
package vin.dingdong.share;

import android.app.Activity;

import java.util.Map;

public interface IShare {
	void send(Map<String, String> contents, Activity activity);
}
