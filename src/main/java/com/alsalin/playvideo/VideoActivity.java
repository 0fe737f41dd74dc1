/*
 * Shows one full-screen video with a skip button, and closes when playback ends or the button is
 * pressed. A static flag, shared by all instances for the life of the process, lets only the first
 * resume start playback. Any later resume, including a return after a pause, finishes the activity
 * instead.
 */
package com.alsalin.playvideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.alsalin.common.Global;
import com.alsalin.totalwar.DK.R;

public class VideoActivity extends Activity implements OnCompletionListener {
	private CustomVideoView videoView;
	private DisplayMetrics dm;
	private Button passBtn;

	/**
	 * Set on the first resume and on every pause and never cleared in this class, so a second
	 * launch in the same process closes at once.
	 */
	private static Boolean played = false;	//保证视频播放一次
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Make the window fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Make it always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.customvideoview);			
		
		passBtn = findViewById(R.id.PassBtn);
		passBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}			
		});
				
		videoView = findViewById(R.id.CustomVideoView);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CustomVideoView.WIDTH = dm.widthPixels;
		CustomVideoView.HEIGHT = dm.heightPixels;

		videoView.setOnCompletionListener(this);
		String path = getIntent().getExtras().getString("videoPath");
		// The bundled video resource is always played
		videoView.setVideoURI(Uri.parse(Global.videoUrl + R.raw.oprol));
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(!played){
			videoView.start();
			played = true;
		}else{
			finish();
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Marking played on pause means coming back to this activity finishes it instead of
		// replaying.
		played = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		finish();
	}

	private boolean isAbsolutePath(String path) {
		// We try to be as tolerant as possible, so we will accept paths
		// with linux path separators
		return path.length() != 0 && path.charAt(0) == '/';
	}
}
