/*
 * Runs the main screen: a RecommendFragment above a bottom player bar that shows the current song
 * and has previous, play/pause and next buttons. onCreate starts MediaPlayerService and
 * PlayerLauncher only if the service is not yet running. It then registers a receiver that redraws
 * the bar from the application's current song when player broadcasts arrive. onDestroy unregisters
 * that receiver and stops the service, and onRestart sets the play icon again from the shared
 * MediaPlayer. Play counts, crop counts and a Weibo request go out through the inherited HTTP
 * client and accessToken.
 */
package com.talmeria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freshmusic.R;
import com.hike.libary.http.RequestParams;
import com.hike.libary.image.ImageRequest;
import com.hike.libary.util.DensityUtil;
import com.talmeria.fragment.BaseFragment;
import com.talmeria.fragment.PlayerLauncher;
import com.talmeria.fragment.RecommendFragment;
import com.talmeria.manager.AppManager;
import com.talmeria.manager.CacheManager;
import com.talmeria.model.Song;
import com.talmeria.player.service.MediaPlayerService;
import com.talmeria.player.service.util.PlayerServiceHelper;
import com.talmeria.ui.shapeimageview.CircularImageView;
import com.talmeria.util.ApiConfig;

import java.io.File;
import java.util.List;

/**
 * 主界面Activity
 */
public class MainActivity extends AbstractActivity {

	RelativeLayout bottomToolLayout;
	// 音乐信息
	private CircularImageView musicIcon;
	private TextView musicNameView;
	private TextView musicAuthorView;
	// 控制按钮
	private ImageView lastButton;
	ImageView playButton;
	private ImageView nextButton;

	private RecommendFragment recommendFragment;
	// 播放状态接收对象
	private PlaybackStateReceiver playbackReceiver = null;

	Intent playIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before the service check, so the external storage scan is requested on every
		// creation of this activity.
		initMediaScanner();

		com.hike.libary.util.LibConfig.setEnabled(true);

		AppManager.getInstance().addActivity(this);

		// The check keeps a re-created activity from starting the service and launcher a second
		// time while playback is already running.
		if (!PlayerServiceHelper.isServiceRunning(this)) {
			startService(new Intent(context, MediaPlayerService.class));
			PlayerLauncher.launch(this);
		}
		com.umeng.update.c.c(this);

		// 注册播放状态广播接收器
		playbackReceiver = new PlaybackStateReceiver();
		IntentFilter filter = new IntentFilter();
		// PLAY_END is registered here but no branch in PlaybackStateReceiver matches it, so it
		// leaves the bar unchanged.
		filter.addAction("com.talmeria.player.action.PLAY_START");
		filter.addAction("com.talmeria.player.action.PLAY_END");
		filter.addAction("com.talmeria.player.action.PAUSE");
		filter.addAction("com.talmeria.player.action.PLAY_ERROR");
		
		// Stays registered for the whole activity lifetime, including while stopped, and is
		// released only in onDestroy.
		registerReceiver(playbackReceiver, filter);

	}

	private void initMediaScanner() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFilter.addDataScheme("file");
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
				+ Environment.getExternalStorageDirectory().getAbsolutePath())));
	}

	@Override
	public int getLayoutId() {
		return R.id.main;
	}

	@Override
	public File getCacheDir() {
        // This directory is also where PlaybackStateReceiver stores album covers, named by
        // song.album.imageName.
        return CacheManager.getInstance().getCacheDir();
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initData() {

	}

	/**
	 * Every view used here is assigned in initView, so initView must run first. The bar, name,
	 * author and icon each get a separate BottomToolClickListener, so a tap on any of them is
	 * handled alike.
	 */
	@Override
	protected void initListener() {
		// 底部栏
		bottomToolLayout.setOnClickListener(new BottomToolClickListener(this));

		// 播放对象名字
		musicNameView.setOnClickListener(new BottomToolClickListener(this));
		// 播放对象作者
		musicAuthorView.setOnClickListener(new BottomToolClickListener(this));
		// 播放对象头像
		musicIcon.setOnClickListener(new BottomToolClickListener(this));
		// 后退按钮
		lastButton.setOnClickListener(new LastButtonClickListener(this));
		// 播放按钮
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		// 前进按钮
		nextButton.setOnClickListener(new NextClickListener(this));

	}

	@Override
	protected void initView() {
		// The content view is set here directly, so the views looked up below come from
		// activity_main_ring.
		setContentView(R.layout.activity_main_ring);
		playIntent = new Intent();

		// 底部栏元素
		bottomToolLayout = (RelativeLayout) findViewById(R.id.bottom_tool_include);
		musicIcon = (CircularImageView) findViewById(R.id.music_icon);
		musicNameView = (TextView) findViewById(R.id.music_name);
		musicAuthorView = (TextView) findViewById(R.id.music_author);
		lastButton = (ImageView) findViewById(R.id.last_btn);
		playButton = (ImageView) findViewById(R.id.play_btn);
		nextButton = (ImageView) findViewById(R.id.next_btn);

		// 添加fragment
		recommendFragment = new RecommendFragment();
		addFragment(recommendFragment);

	}

	/**
	 * Sends up to two counter requests; null or empty ids are skipped. For example, type 3,
	 * originalId "42" and periodicalId "7" post id=7 to the periodical URL and id=42 to the
	 * original URL. Type 1 posts originalId to the music URL instead, and type 2 posts only the
	 * periodical request.
	 */
	public void addPlayCount(int type, String originalId, String periodicalId) {
		if (periodicalId != null && !periodicalId.equals("")) {
			RequestParams params = new RequestParams();
			params.put("id", periodicalId);
			getHttpClient().sendRequest(
					this, ApiConfig.periodicalPlayNumPlusUrl(), params,
					new PlayCountResponseHandler(this));
		}
		if (type == 3 || type == 4) {
			if (originalId != null && !originalId.equals("")) {
				RequestParams params = new RequestParams();
				params.put("id", originalId);
				getHttpClient().sendRequest(
						this, ApiConfig.originalPlayNumPlusUrl(), params,
						new PlayCountResponseHandler(this));
			}
		} else if (type == 0 || type == 1) {
			if (originalId != null && !originalId.equals("")) {
				RequestParams params = new RequestParams();
				params.put("id", originalId);
				getHttpClient().sendRequest(
						this, ApiConfig.musicPlayNumPlusUrl(), params,
						new PlayCountResponseHandler(this));
			}
		}
	}

	/**
	 * Posts id to the crop-count endpoint with no null or empty check; the reply goes to
	 * CropCountResponseHandler.
	 */
	public void addCropCount(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		getHttpClient().sendRequest(context, ApiConfig.periodicalCropNumPlusUrl(), params, new CropCountResponseHandler(this));
	}

	public void shareToWeibo() {
		// accessToken is not declared in this class; the outcome of the call is delivered to
		// WeiboRequestListener.
		new com.sina.weibo.sdk.e.d(accessToken).a(new WeiboRequestListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed whenever a fragment's canGoBack returns false. Otherwise the fragment
		// back stack is popped, and if nothing pops, the home screen opens instead of finishing,
		// so the activity and its service stay alive. Every non-null fragment must be a
		// BaseFragment, or the cast throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment fragment = (BaseFragment) fragments.get(i);
				if (fragment != null && !fragment.canGoBack()) {
					return true;
				}
			}
			if (!getSupportFragmentManager().popBackStackImmediate()) {
				// 没有可回退的Fragment时回到桌面
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// NEW_TASK lets the home intent open the launcher in its own task rather than
				// inside this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs on the main thread, so it updates the bar views directly.
	 */
	private class PlaybackStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.talmeria.player.action.PLAY_START".equals(intent.getAction())) {
				Song song = TalmeRiaApplication.getInstance().getCurrentSong();
					if (song != null) {
						// Loads the cover only when the album exists and its URL is non-blank;
						// otherwise the launcher icon is shown. The cover is requested at 40dp
						// square, stored as JPEG in the cache directory.
						if(song.album!=null && song.album.imageUrl!=null && !song.album.imageUrl.trim().equals("")){
							ImageRequest imageRequest = new ImageRequest(new File(getCacheDir(),song.album.imageName));
							imageRequest.setSize(DensityUtil.dip2px(MainActivity.this, 40.0F),DensityUtil.dip2px(MainActivity.this, 40.0F));
							imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
							imageRequest.setUrl(song.album.imageUrl);
							getImageLoader().load(imageRequest, musicIcon);
						}else{
							musicIcon.setImageResource(R.drawable.ic_launcher);
							
						}
						musicNameView.setText(song.name);
						musicAuthorView.setText(song.singer);
						// While a song plays the button shows the pause icon; the PAUSE branch
						// restores the play icon.
						playButton.setImageResource(R.drawable.pause_btn_icon);
					}
			} else if ("com.talmeria.player.action.PLAY_ERROR".equals(intent.getAction())) {
				Toast.makeText(context, "播放出错，请检查网络！", Toast.LENGTH_SHORT).show();
			} else if ("com.talmeria.player.action.PAUSE".equals(intent
					.getAction())) {
				playButton.setImageResource(R.drawable.play_btn_icon);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (playbackReceiver != null) {
			unregisterReceiver(playbackReceiver);
		}
		// Destroying the activity stops playback, whereas the home launch in onKeyDown leaves the
		// activity and the music running.
		stopService(new Intent(this, MediaPlayerService.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reads the real player state, so the icon stays correct even if no broadcast reflected
		// the latest change.
		MediaPlayer mediaPlayer = TalmeRiaApplication.getInstance().getMediaPlayer();
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			playButton.setImageResource(R.drawable.pause_btn_icon);
		}else{
			playButton.setImageResource(R.drawable.play_btn_icon);
		}
	}
}
