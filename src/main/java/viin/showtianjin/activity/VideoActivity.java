/*
 * Plays a video from the "url" extra in a VideoView inflated into the base layout, with a
 * MediaController for the playback controls.
 */
package viin.showtianjin.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放人物视频，地址来自 extra "url"
 */
public class VideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the starting intent carries extras with a "url" string; Uri.parse accepts it as
		// given.
		String url = getIntent().getExtras().getString("url");
		View view = getLayoutInflater().inflate(R.layout.videoview, null);
		rootLayout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		VideoView videoView = (VideoView) view.findViewById(R.id.surface_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(url));
		// Called right after the URI is set; VideoView begins playback once the stream is
		// prepared.
		videoView.start();
	}
}
