/*
 * Runs the now-playing screen, which talks to MediaPlayerService only through broadcasts: button
 * taps send play, pause, next, previous and play-mode intents, and UPDATE, PLAY_START and
 * PLAY_ERROR broadcasts refresh the song text, album art, seek bar and playlist highlight. The
 * centre is a two-page ViewPager, with lyrics at index 0 and the rotating album image at index 1.
 * Receivers are registered in onStart and unregistered in onStop. Three polling loops are started
 * in onResume and end once onStop clears their flags, posting work back to the UI thread through
 * handlers that are created when the activity is constructed.
 */
package com.talmeria.activity;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.freshmusic.R;
import com.hike.libary.image.ImageRequest;
import com.hike.libary.util.BitmapUtil;
import com.talmeria.adapter.PlaylistAdapter;
import com.talmeria.manager.CacheManager;
import com.talmeria.lrcview.LrcLine;
import com.talmeria.lrcview.LrcParser;
import com.talmeria.lrcview.LrcView;
import com.talmeria.model.ShareTextBuilder;
import com.talmeria.model.Song;
import com.talmeria.player.service.MediaPlayerService;
import com.talmeria.player.util.FlipAnimation;
import com.talmeria.player.util.GestureListener;
import com.talmeria.player.util.TimeFormatter;
import com.talmeria.record.WheelImageView;
import com.talmeria.ui.KeywordsFlow;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Passed as the first argument to every startRotation call, so all rotations in this screen
     * use one value.
     */
    private static final long albumRotationMs = 5600;
    public Intent playIntent;
    public Intent lrcUpdateIntent;
    TalmeRiaApplication app = null;
    private LayoutInflater inflater = null;
    private List<View> pages = null;
    private AlbumPagerAdapter pagerAdapter = null;
    private Song currentMusic = null;
    private UpdateReceiver updateReceiver = null;
    /**
     * Starts at 1 and is overwritten from the "totalms" extra on every UPDATE broadcast.
     */
    private int totalMs = 1;
    /**
     * Local guess at the play state: toggled by the play button and set true by previous and next,
     * so it can differ from the real MediaPlayer state.
     */
    public boolean playing = false;
    /**
     * Gates ProgressTicker, which posts tickRunnable only while this is true and music is playing;
     * UpdateReceiver clears it for each new song.
     */
    public boolean lrcPending = false;
    private boolean positionRunning = true;
    private boolean pageCheckRunning = true;
    public boolean tickerRunning = true;
    boolean albumListShown = false;	// 歌单列表是否显示
    int lastPageIndex = 0;
    private ImageView albumListButton = null;	// 显示歌单列表的按钮
    ViewGroup container = null;	// 翻转动画的容器
    ViewPager viewPager = null;	// 歌词和专辑的滑动视图
    RelativeLayout viewPagerContainer = null;   // viewPager容器
    ListView albumListView = null;	// 歌单列表
    SeekBar progressBar = null;	// 播放进度条
    TextView songNameView = null;  // 显示歌名的文本
    TextView singerNameView = null; // 显示歌手的文本
    TextView currentTimeView = null;	// 显示当前进度的文本
    private TextView durationView = null;   // 显示总时间的文本
    public ImageButton playButton = null;	// 播放按钮
    private ImageButton previousButton = null;	// 上一首按钮
    private ImageButton nextButton = null;	// 下一首按钮
    private ImageButton playModeButton = null;	// 播放模式按钮
    private ImageButton shareButton = null;	// 分享按钮
    private ImageView backButton = null;	// 返回按钮
    ImageView nowPageView = null;	// 显示当前页的小点
    WheelImageView albumImage = null;	// 显示专辑图片
    LrcView lrcView = null;	// 显示歌词的视图
    TextView noLrcView = null;
    private Thread positionThread = null;	// 更新播放进度的线程
    private PageCheckThread pageCheckThread = null;	// 每5秒检查当前页面的线程
    private Thread tickerThread = null;
    private Toast toast;
    private TextView toastText;
    Uri dataUri;
    String[] queryColumns;
    int playPosition;
    int currentPosition;
    private PlayStateReceiver playStateReceiver = null;
    private int playMode;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this runs before
        // everything else.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The service is started on every creation and carries the same data URI as the launching
        // intent.
        Intent serviceIntent = new Intent(context, MediaPlayerService.class);
        serviceIntent.setData(getIntent().getData());
        startService(serviceIntent);
        // On recreation from saved state the intent is not handled again, so the media query and
        // the JUMP_OTHER broadcast are not repeated.
        if (savedInstanceState == null) {
            handleIntentData();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {

    }

    /**
     * Lazily builds one custom-view toast and reuses it, so repeated calls change its text instead
     * of creating new Toast objects.
     */
    private void showToast(String content) {
        if (toast == null) {
            toast = new Toast(context);
            toastText = (TextView) LayoutInflater.from(context).inflate(R.layout.toast, null);
            toast.setView(toastText);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toastText.setText(content);
        toast.show();
    }

    /**
     * 将毫秒转化为分钟：秒钟的形式
     * @param ms 毫秒数
     * @return
     */
    private String formatTime(int ms) {
        // Minutes are not wrapped at 60: 125000 ms gives "02:05", and 6000000 ms gives "100:00".
        int minutes = (ms / 1000) / 60;
        int secs = (ms / 1000) % 60;
        return (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
                + (secs < 10 ? "0" + secs : "" + secs);
    }

    /**
     * 绑定监听器
     */
    @Override
    protected void initListener() {
        // Every view used here is looked up in initView, so that must run first; the three
        // listener fields are set by their initializers when the activity is constructed.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        progressBar.setOnSeekBarChangeListener(seekListener);
        albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
        albumListButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        lrcView.setOnSeekToListener(seekToListener);
        lrcView.setOnLrcClickListener(lrcClickListener);
    }
    
    private void startBackgroundLoad() {
        new Thread(new BackgroundLoader(this)).start();
    } 

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // The layout is set here directly rather than through getLayoutId.
        setContentView(R.layout.player_layout);

        app = TalmeRiaApplication.getInstance();

        albumListButton = (ImageView) findViewById(R.id.chose_albumlist);
        container = (ViewGroup) findViewById(R.id.container);
        viewPager = (ViewPager) findViewById(R.id.center_body_view_pager);
        container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        viewPagerContainer = (RelativeLayout) findViewById(R.id.contain_viewpager);
        albumListView = (ListView) findViewById(R.id.showalbum_listview);
        progressBar = (SeekBar) findViewById(R.id.my_seekbar);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        durationView = (TextView) findViewById(R.id.tv_durrction);
        songNameView = (TextView) findViewById(R.id.tv_songname); // 显示歌名
        singerNameView = (TextView) findViewById(R.id.tv_singer_name); // 歌手名
        playButton = (ImageButton) findViewById(R.id.btn_play);
        previousButton = (ImageButton) findViewById(R.id.btn_previous);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        shareButton = (ImageButton) findViewById(R.id.btnplay_share);
        playModeButton = (ImageButton) findViewById(R.id.btnplay_mode);
        backButton = (ImageView) findViewById(R.id.back_iv);
        nowPageView = (ImageView) findViewById(R.id.show_nowpage);
        inflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();

        // Page order matters: index 0 is the lyrics page and index 1 the album page, and the lyric
        // and album views below are found by these indexes.
        pages.add(inflater.inflate(R.layout.player_layout_lrc, null));
        pages.add(inflater.inflate(R.layout.player_layout_album, null));

        lrcView = (LrcView) pages.get(0).findViewById(R.id.audio_lrc);
        noLrcView = (TextView) pages.get(0).findViewById(R.id.tv_nolrc);
        
        albumImage = (WheelImageView) pages.get(1).findViewById(R.id.show_album);

        pagerAdapter = new AlbumPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The screen opens on the album page.
        viewPager.setCurrentItem(1);

        updateReceiver = new UpdateReceiver();

        // The adapter is built from the application's playlist, and UpdateReceiver later moves its
        // highlighted position.
        PlaylistAdapter adapter = new PlaylistAdapter(this, app
                .getPlaylist());
        albumListView.setAdapter(adapter);

        playIntent = new Intent();
        lrcUpdateIntent = new Intent("com.talmeria.player.action.UPDATE_LRC");

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        
        gestureDetector = new GestureDetector(new GestureListener(this));
    }

    /**
     * Starts the rotation only when a player exists and is playing; otherwise the current rotation
     * state is left alone.
     */
    final void resumeAlbumRotation() {
        MediaPlayer player = app.getMediaPlayer();
        if (player != null && player.isPlaying()) {
            albumImage.startRotation(albumRotationMs, true);
        }
    }

    public GestureDetector gestureDetector;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity go only to the gesture detector, and its result decides whether
        // the event counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 注册一个广播接收器，用于接收播放更行的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talmeria.player.action.UPDATE");
        filter.addAction("com.talmeria.player.action.UPDATE_LRC");
        // Both receivers are registered before UPDATE_ALL is sent below, so an UPDATE sent in
        // reply can be received.
        registerReceiver(updateReceiver, filter);

        // A new receiver is made on every start and paired with the unregister in onStop.
        playStateReceiver = new PlayStateReceiver();
        IntentFilter playStateFilter = new IntentFilter();
        playStateFilter.addAction("com.talmeria.player.action.PLAY_START");
        playStateFilter.addAction("com.talmeria.player.action.PLAY_END");
        playStateFilter.addAction("com.talmeria.player.action.PLAY_ERROR");
        registerReceiver(playStateReceiver, playStateFilter);

        sendBroadcast(new Intent("com.talmeria.player.action.UPDATE_ALL"));

        // The stored mode picks the icon: 0 and 1 have their own icons, and any other value shows
        // the single-song icon.
        playMode = app.playSetting.getPlayMode(context);
        if (playMode == 0) {
            playModeButton
                    .setImageResource(R.drawable.player_play_mode1);
        } else if (playMode == 1) {
            playModeButton
                    .setImageResource(R.drawable.player_play_mode_random);
        } else {
            playModeButton
                    .setImageResource(R.drawable.player_play_mode_only);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each loop runs while its flag is true and it is the latest thread of its kind, so a
        // resume replaces the loops of the one before it; the flag is set before the thread starts.
        positionRunning = true;
        positionThread = new PositionThread();
        positionThread.start();
        pageCheckRunning = true;
        pageCheckThread = new PageCheckThread();
        pageCheckThread.start();
        tickerRunning = true;
        tickerThread = new Thread(new ProgressTicker());
        tickerThread.start();
    }

    /**
     * Starts the album rotation on PLAY_START when the application has a current song and stops it
     * otherwise; PLAY_ERROR shows a toast and stops the rotation, and PLAY_END matches neither
     * branch so it changes nothing.
     */
    private class PlayStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.talmeria.player.action.PLAY_START".equals(intent.getAction())) {
                if (TalmeRiaApplication.getInstance().getCurrentSong() != null) {
                    albumImage.startRotation(albumRotationMs, true);
                } else {
                    albumImage.stopRotation();
                }
            } else if ("com.talmeria.player.action.PLAY_ERROR".equals(intent.getAction())) {
                Toast.makeText(context, "播放出错，请检查网络！", Toast.LENGTH_SHORT).show();
                albumImage.stopRotation();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flags ends each loop only after its current sleep returns, which takes up
        // to 1 second for the position and ticker loops and up to 5 seconds for the page check.
        positionRunning = false;
        pageCheckRunning = false;
        tickerRunning = false;
        // Any exception from unregistering is printed and not rethrown.
        try {
            unregisterReceiver(updateReceiver);
            unregisterReceiver(playStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the launch URI, starts an asynchronous query with token 0 whose results go to
     * QueryHandler, and broadcasts JUMP_OTHER with a "name" extra; schemes other than content and
     * file do nothing.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        dataUri = intent.getData();
        if (dataUri != null) {
            String scheme = dataUri.getScheme();
            AsyncQueryHandler queryHandler = new QueryHandler(this,
                    getContentResolver());
            if (scheme.equals("content")) {
                String auth = dataUri.getAuthority();
                // MediaStore URIs are queried for title and artist only; other content providers
                // get a null projection, which returns all columns.
                if (MediaStore.AUTHORITY.equals(auth)) {
                    String[] from = {
                            MediaStore.Audio.AudioColumns.TITLE,
                            MediaStore.Audio.AudioColumns.ARTIST
                    };
                    queryHandler.startQuery(0, null, dataUri, from, null,
                            null, null);
                } else {
                    queryHandler.startQuery(0, null, dataUri, null, null,
                            null, null);
                }
                // For content URIs the "name" extra is the full URI string, while the file branch
                // sends only the path.
                sendBroadcast(new Intent("com.talmeria.player.action.JUMP_OTHER").putExtra("name", dataUri.toString()));
            } else if (scheme.equals("file")) {
                String path = dataUri.getPath();
                String[] from = {
                        MediaStore.Audio.AudioColumns._ID,
                        MediaStore.Audio.AudioColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ARTIST
                };
                // File URIs are matched against MediaStore's external audio table by an exact DATA
                // path, so a file that is not indexed yields an empty cursor.
                String where = MediaStore.Audio.AudioColumns.DATA + "=?";
                queryHandler.startQuery(0, null,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, from, where,
                        new String[] {
                            path
                        }, null);
                Intent playOtherIntent = new Intent("com.talmeria.player.action.JUMP_OTHER");
                playOtherIntent.putExtra("name", path);
                sendBroadcast(playOtherIntent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back_iv:
                finish();
                break;

            // 显示列表
            case R.id.chose_albumlist:
                if (!albumListShown) {
                    startFlipAnimation(0.0f, 90.0f);
                    albumListShown = true;
                } else {
                    startFlipAnimation(0, 90.0f);
                    albumListShown = false;
                }
                break;

            case R.id.btn_play:
                // The rotation is stopped first and restarted only when switching to play, so a
                // tap never leaves it in the wrong state.
                albumImage.stopRotation();
                if (app.getCurrentSong() != null) {
                    // The action depends on the local playing flag, not on the MediaPlayer: when
                    // false the button shows the pause icon and PLAY is sent.
                    if (!playing) {
                        playButton
                                .setImageResource(R.drawable.desktop_pausebt_b);
                        playIntent.setAction("com.talmeria.player.action.PLAY");
                        playing = true;
                        albumImage.startRotation(albumRotationMs, true);
                    } else {
                        albumImage.stopRotation();
                        playIntent.setAction("com.talmeria.player.action.PAUSE");
                        playing = false;
                        playButton
                                .setImageResource(R.drawable.desktop_playbt_b);
                    }
                    sendBroadcast(playIntent);
                } else {
                    Toast.makeText(this, "没有歌曲哦，赶紧去试听吧！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_previous:
                if (app.getCurrentSong() != null) {
                    // Previous and next always show the pause icon and set playing to true, since
                    // the service is asked to start another track.
                    playButton.setImageResource(R.drawable.desktop_pausebt_b);
                    playing = true;
                    playIntent.setAction("com.talmeria.player.action.PREVIOUS");
                    sendBroadcast(playIntent);
                } else {
                    Toast.makeText(this, "没有歌曲哦，赶紧去试听吧！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_next:
                if (app.getCurrentSong() != null) {
                    playButton.setImageResource(R.drawable.desktop_pausebt_b);
                    playing = true;
                    playIntent.setAction("com.talmeria.player.action.NEXT");
                    sendBroadcast(playIntent);
                } else {
                    Toast.makeText(this, "没有歌曲哦，赶紧去试听吧！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnplay_mode:
                // Cycles 0, 1, 2 and back to 0: from 2 the increment gives 3, which falls into the
                // else branch and resets to 0.
                playMode++;
                if (playMode == 1) {
                    playModeButton
                            .setImageResource(R.drawable.player_play_mode_random);
                } else if (playMode == 2) {
                    playModeButton
                            .setImageResource(R.drawable.player_play_mode_only);
                } else {
                    playMode = 0;
                    playModeButton
                            .setImageResource(R.drawable.player_play_mode1);
                }
                // The new mode is saved first, then sent to the service in the "play_mode" extra
                // of the same reused playIntent.
                app.playSetting.setPlayMode(context, playMode);
                playIntent.setAction("com.talmeria.player.action.PALY_MODE");
                playIntent.putExtra("play_mode", playMode);
                sendBroadcast(playIntent);
                break;
            case R.id.btnplay_share:
                Song song = app.getCurrentSong();
                if (song != null) {
                    // Sharing needs an album with a non-empty image URL; the bitmap is read from
                    // the cache file named by album.imageName.
                    if (song.album != null && !song.album.imageUrl.equals("")) { // 网络歌曲
                        Bitmap bitmap = BitmapUtil.decodeFile(
                                PlayerActivity.this, 
                                new File(getCacheDir(), song.album.imageName));
                        String content = ShareTextBuilder.build(song);
                        showShare(PlayerActivity.this,
                                content, 
                                bitmap, 
                                findViewById(R.id.main), 
                                findViewById(R.id.share_bg));
                    } else {
                        Toast.makeText(PlayerActivity.this, "暂时不支持本地分享哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayerActivity.this, "没有歌曲可以分享哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 构建下载文件的保存路径
     * @param song
     * @return
     */
    private String buildDownloadPath(Song song) {
        String downloadPath = null;
        // With a URL, the name is built in the download directory; without one, the song's local
        // path is returned.
        if (song.url != null) {
            String ext = ".mp3";
            // The checks run in order and a later match wins, so a URL containing both ".mp3" and
            // ".wav" gets ".wav"; with no match the extension stays ".mp3".
            if (song.url.contains(".mp3") || song.url.contains(".MP3")) {
                ext = ".mp3";
            }
            if (song.url.contains(".wav") || song.url.contains(".WAV")) {
                ext = ".wav";
            }
            if (song.url.contains(".amr") || song.url.contains(".AMR")) {
                ext = ".amr";
            }
            // For name "A/B", singer "C" and a ".wav" URL this gives "<downloadDir>/A_B-C.wav".
            downloadPath = String.format("%s%s%s-%s%s", getDownloadDir(),
                    File.separator, toFileNamePart(song.name),
                    toFileNamePart(song.singer), ext);
        } else {
            downloadPath = song.getLocalPath();
        }
        return downloadPath;
    }

    /**
     * 将文本中的路径分隔符替换掉，使其只作为一个文件名使用
     */
    private static String toFileNamePart(String text) {
        // Null passes through, and any other text has every '/' and '\' turned into '_'.
        if (text == null) {
            return null;
        }
        return text.replace('/', '_').replace('\\', '_');
    }

    /**
     * 下载铃声后的提供操作
     */
    public interface OnSongChosenListener {
        public void onSongChosen(final Song song);
    }

    /**
     * 下载铃声
     * @param song
     * @param listener 后续操作
     */
    public void downloadMusic(final Song song,
            final OnSongChosenListener listener) {
        // The path is built and the progress dialog shown before the download starts; the dialog,
        // path, song and listener are all handed to DownloadCallback.
        final String filePath = buildDownloadPath(song);
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(song.name + " " + getResources().getString(R.string.is_downing));
        loadingDialog.show();

        getDownloader().download(context, song.url, new DownloadCallback(this, context, filePath, loadingDialog, listener, song, filePath));
    }

    private void startFlipAnimation(float start, float end) {
        // The flip pivots on the container's centre, and that same centre goes to
        // AnimationEndListener.
        final float centerX = container.getWidth() / 2.0F;
        final float centerY = container.getHeight() / 2.0F;
        
        final FlipAnimation rotation = new FlipAnimation(start, end, centerX,
                centerY, 200.0f, true);
        rotation.setDuration(500);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new AnimationEndListener(this, centerX, centerY));
        container.startAnimation(rotation);
    }

    private void fillKeywords(KeywordsFlow keywordsFlow, String[] keywords) {
        // Picks keywordCount entries at random with replacement, so duplicates can occur; an empty
        // array makes nextInt throw IllegalArgumentException.
        Random random = new Random();
        for (int i = 0; i < keywordCount; i++) {
            keywordsFlow.feedKeyword(keywords[random.nextInt(keywords.length)]);
        }
    }
    
    /**
     * Public, static and mutable, so a change here affects every later fillKeywords call.
     */
    public static int keywordCount = 10;

    /**
     * 加载歌词到lrcView
     */
    private void loadLrc(LrcView lrcView, Song song) {
        // The lyric text arrives asynchronously in LoadCallback, which is given the target
        // LrcView.
        getDownloader().download(context, song.lrcUrl, new LoadCallback(this, lrcView));
    }

    /**
     * 根据内容解析歌词
     */
    List<LrcLine> parseLrc(String lrc) {
        // getBytes and the reader both use the platform default charset, so the text is decoded
        // the same way it was encoded.
        InputStream lrcStream = new ByteArrayInputStream(lrc.getBytes());
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                lrcStream));
        StringBuffer lrcBuffer = new StringBuffer();
        List<LrcLine> lrcLines = null;
        try {
            // readLine drops each line terminator and the loop appends "\n", so "a\r\nb" becomes
            // "a\nb\n" before parsing.
            for (String line = null; (line = reader.readLine()) != null; lrcBuffer
                    .append(line + "\n"))
                ;
            LrcParser lrcParser = LrcParser.getInstance();
            lrcLines = lrcParser.parse(lrcBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (lrcStream != null) {
                    lrcStream.close();
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null when reading throws IOException, because lrcLines is assigned only after
        // parsing succeeds.
        return lrcLines;
    }

    private class AlbumPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Adds the page view itself at child index 0 and returns it; an exception from addView,
         * such as when the view is still attached, is swallowed and the view is returned anyway.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(pages.get(position), 0);
            } catch (Exception e) {

            }
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Only pages after index 0 are removed, so the lyrics page stays attached to the
            // pager.
            if (position > 0)
                ((ViewPager) container).removeView(pages.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity is enough because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so nothing is restored on recreation.
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }
    }
    
    Animation enterAnimation;
    
    SeekBar.OnSeekBarChangeListener seekListener = new SeekChangeListener(this);

    LrcView.OnSeekToListener seekToListener = new SeekToListener(this);

    LrcView.OnLrcClickListener lrcClickListener = new LrcClickListener(this);

    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    Handler tickHandler = new Handler();
    
    Runnable tickRunnable = new TickRunnable(this);
    
    /**
     * Once a second, while music is playing and lrcPending is true, posts tickRunnable to the UI
     * thread; it stops when tickerRunning is false or a newer ticker thread has replaced this one.
     */
    class ProgressTicker implements Runnable {
        long tickIntervalMs = 1000;

        @Override
        public void run() {
            while (tickerRunning && tickerThread == Thread.currentThread()) {
                try {
                    if (app.getMediaPlayer() != null && app.getMediaPlayer().isPlaying() && lrcPending) {
                        tickHandler.post(tickRunnable);
                    }
                    Thread.sleep(tickIntervalMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    Handler pageHandler = new PageHandler(this);

    /**
     * 每5秒检查一次当前页面
     */
    class PageCheckThread extends Thread {
        @Override
        public void run() {
            // Interruption is only printed; the loop ends only after the flag turns false or a newer
            // thread replaces this one, and the current sleep ends.
            while (pageCheckRunning && pageCheckThread == this) {
                try {
                    int pageIndex = viewPager.getCurrentItem();
                    // Message 2 is sent only while the pager reports current item 2.
                    if (pageIndex == 2) {
                        pageHandler.sendEmptyMessage(2);
                    }
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    Handler updateHandler = new UpdateHandler(this);

    /**
     * Once a second, while music is playing, stores the player position in currentPosition from
     * this background thread and sends message 20 to pageHandler; nothing is sampled while the
     * player is paused or absent.
     */
    class PositionThread extends Thread {
        @Override
        public void run() {
            while (positionRunning && positionThread == this) {
                if (app.getMediaPlayer() != null && app.getMediaPlayer().isPlaying()) {
                    currentPosition = app.getMediaPlayer()
                            .getCurrentPosition();
                    pageHandler.sendEmptyMessage(20);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }

    class UpdateReceiver extends BroadcastReceiver {
        private UpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.talmeria.player.action.UPDATE")) {
                // The position in the playlist, the serialized song and the total length are read
                // first; a missing "totalms" extra falls back to a fixed default.
                playPosition = intent.getIntExtra("position", 0);
                currentMusic = (Song) intent.getSerializableExtra("music");
                totalMs = intent.getIntExtra("totalms", 288888);
                Log.i("SMZ", totalMs + "");
                try {
                    // 存在专辑信息，更新图片
                    if (currentMusic != null && currentMusic.album != null && currentMusic.album.imageUrl != null && !currentMusic.album.imageUrl.equals("")) {

                        ImageRequest mRequest = new ImageRequest(new File(getCacheDir(), currentMusic.album.imageName));
                        mRequest.setSize(getImageSize(), getImageSize());
                        mRequest.setUrl(currentMusic.album.imageUrl);
                        getImageLoader().load(mRequest, albumImage);
                        // The callback is set on the shared image loader after the load call is
                        // made.
                        getImageLoader().setCallback(new AlbumImageCallback(PlayerActivity.this));

                    } else {
                        resumeAlbumRotation();
                        albumImage
                                .setImageResource(R.drawable.player_default_icon);
                    }

                    // A missing "music" extra leaves currentMusic null, so this line throws; the
                    // catch below prints the exception and the rest of the update is skipped.
                    songNameView.setText(currentMusic.name);
                    singerNameView.setText(currentMusic.singer);
                    // The duration is multiplied by 1000 to match the player's millisecond
                    // positions: a duration of 215 gives a maximum of 215000.
                    progressBar.setMax(currentMusic.duration * 1000);

                    durationView.setText(TimeFormatter.format(currentMusic.duration * 1000));

                    PlaylistAdapter adapter = (PlaylistAdapter) albumListView
                            .getAdapter();
                    adapter.setPlayingPosition(playPosition);

                    // Cleared before the new lyrics load, so the ticker stops posting for this
                    // song until something sets the flag again.
                    lrcPending = false;

                    if (currentMusic.lrcUrl != null
                            && !currentMusic.lrcUrl.equals("")) {
                        // 加载歌词
                        loadLrc(lrcView, currentMusic);
                    }

                    updateHandler.sendEmptyMessage(0);
                    
                    // The list jumps to the playing row only while it has focus.
                    if (albumListView.isFocused()) {
                        albumListView.setSelection(playPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.talmeria.player.action.UPDATE_LRC"
                    .equals(intent.getAction())) {
            }

        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in initView.
        return 0;
    }

    @Override
    public File getCacheDir() {
        // This override makes every getCacheDir call in the class, including the share bitmap and
        // the album image file, use CacheManager's directory instead of the app's default cache
        // directory.
        return CacheManager.getInstance().getCacheDir();
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
