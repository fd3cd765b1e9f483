/*
 * Robolectric tests for PlayerActivity against the local host prepared by TestSupport. Each test
 * loads the song list from ApiConfig's music list URL and installs it as the application playlist.
 * Most tests create MediaPlayerService, open the activity, and move playback by broadcasting the
 * JUMP action. waitUntil polling is used throughout because playback, cover loading and lyric
 * progress finish on other threads. The helpers share the controller and activity fields: open
 * replaces both, and tearDown stops whichever controller was opened last. Views are read through
 * text, icon and currentLine, which finds the lyric drawn at the vertical middle.
 */
package com.talmeria.activity;

import static com.talmeria.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.*;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.*;
import android.widget.*;

import com.freshmusic.R;
import com.talmeria.TestSupport;
import com.talmeria.lrcview.LrcParser;
import com.talmeria.model.*;
import com.talmeria.player.service.MediaPlayerService;
import com.talmeria.player.util.TimeFormatter;
import com.talmeria.util.ApiConfig;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.net.URL;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * A is the common prefix of the player broadcast actions, joined with names such as JUMP or
     * PLAY; SEA is the local path the file-opening test serves.
     */
    static final String A = "com.talmeria.player.action.", SEA = "/sdcard/sea.mp3";
    TalmeRiaApplication app;
    List<Song> songs;
    ActivityController<PlayerActivity> controller;
    PlayerActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
        app = TalmeRiaApplication.getInstance();
        // The \A delimiter makes the Scanner return the whole response as one token; the third
        // song's duration is set to 215 seconds so it formats as 03:35.
        songs = Song.parseMusicList(new Scanner(new URL(ApiConfig.musicListUrl()).openStream()).useDelimiter("\\A").next());
        songs.get(2).duration = 215;
        app.setPlayList(songs);
    }

    @After
    public void tearDown() {
        // Every test opens the activity through open or play, so controller holds the last one
        // built.
        controller.stop();
    }

    @Test
    public void updateShowsSongCoverAndProgress() throws Exception {
        play(2);
        assertEquals("Mira Vale 03:35", text(R.id.tv_singer_name) + " " + text(R.id.tv_durrction));
        // Passing needs the cover rotation to have started, the default cover to have been
        // replaced by a downloaded image, and progress beyond 1000 ms.
        waitUntil(() -> a.albumImage.getAnimation() != null && icon(a.albumImage) != R.drawable.player_default_icon
                && a.progressBar.getProgress() > 1000);
        assertEquals(TimeFormatter.format(a.progressBar.getProgress()), text(R.id.tv_current_time));
        // Song 1 brings no cover, so the image falls back to the default icon.
        jump(1);
        assertEquals(R.drawable.player_default_icon, icon(a.albumImage));
        // After cycling the lifecycle, each polling pass interrupts every thread running code of a
        // PlayerActivity inner class and passes only when one pass finds exactly three such
        // threads.
        controller.pause().resume().pause().stop().restart().resume();
        waitUntil(() -> {
            int loops = 0;
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().startsWith(PlayerActivity.class.getName() + "$"))) {
                    t.getKey().interrupt();
                    loops++;
                }
            }
            return loops == 3;
        });
    }

    @Test
    public void controlsSendActionsAndCycleMode() throws Exception {
        app.setCurrentSong(songs.get(0));
        // Mode 2 is stored before opening, so the mode button starts on the "only" icon; each
        // click then steps 0, 1, 2, wrapping from 2 to 0, broadcasts PALY_MODE with the new
        // play_mode, stores it and swaps the icon in icons order.
        app.playSetting.setPlayMode(app, 2);
        open(null);
        ImageView mode = a.findViewById(R.id.btnplay_mode);
        assertEquals(R.drawable.player_play_mode_only, icon(mode));
        // Play and pause each broadcast their action; the button shows the pause drawable while
        // playing and the play drawable after pausing.
        click(R.id.btn_play, "PLAY");
        assertEquals(R.drawable.desktop_pausebt_b, icon(a.playButton));
        click(R.id.btn_play, "PAUSE");
        assertEquals(R.drawable.desktop_playbt_b, icon(a.playButton));
        click(R.id.btn_previous, "PREVIOUS");
        click(R.id.btn_next, "NEXT");
        int[] icons = {R.drawable.player_play_mode1, R.drawable.player_play_mode_random, R.drawable.player_play_mode_only};
        for (int m = 0; m < 3; m++) {
            assertEquals(m, click(R.id.btnplay_mode, "PALY_MODE").getIntExtra("play_mode", -1));
            assertEquals(m, app.playSetting.getPlayMode(app));
            assertEquals(icons[m], icon(mode));
        }
        // With no current song, the play button shows a toast instead of broadcasting.
        app.setCurrentSong(null);
        a.playButton.performClick();
        assertEquals("没有歌曲哦，赶紧去试听吧！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.back_iv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lyricsFollowPlayAndDragSeeks() throws Exception {
        play(2);
        waitUntil(() -> "and we sing along".equals(currentLine()));
        // Each pair is a MotionEvent action and y at x 10: down at 0, move to 96, up at 96.
        // Dragging down 96 px scrolls back to the earlier line, and releasing seeks there, so the
        // position drops below 1000 ms.
        for (int[] e : new int[][] {{0, 0}, {2, 96}, {1, 96}}) a.lrcView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        assertEquals("Rain on the glass", currentLine());
        waitUntil(() -> app.getMediaPlayer().getCurrentPosition() < 1000);
        // A line with two stamps yields two entries, while the [ti:x] tag and the unstamped line
        // yield none. Ordered by time the entries are 1000, 2000 and 63500 ms, since 01:03.5 is 63
        // s plus 500 ms.
        assertEquals(63500, LrcParser.getInstance().parse("[00:01][01:03.5]a\n[ti:x]\nno stamp\n[00:02]b").get(2).time);
    }

    @Test
    public void playListShowsAndPlaysTappedRow() throws Exception {
        play(0);
        ListView list = a.findViewById(R.id.showalbum_listview);
        a.findViewById(R.id.chose_albumlist).performClick();
        waitUntil(() -> list.isShown() && list.getChildCount() > 1);
        // The playing row is coloured tab_select_color; tapping row 1 must play that song and move
        // the colour to its row.
        int marked = a.getResources().getColor(R.color.tab_select_color);
        assertEquals(marked, ((TextView) list.getChildAt(0)).getCurrentTextColor());
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitUntil(() -> songs.get(1).name.equals(text(R.id.tv_songname))
                && ((TextView) list.getChildAt(1)).getCurrentTextColor() == marked);
    }

    @Test
    public void shareSendsSongToFiveTargets() throws Exception {
        play(2);
        waitUntil(() -> icon(a.albumImage) != R.drawable.player_default_icon);
        View share = a.findViewById(R.id.btnplay_share);
        share.performClick();
        // The share grid is found in the latest popup, and all five targets are tapped in turn.
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_gridview);
        for (int i = 0; i < 5; i++) grid.performItemClick(null, i, i);
        String text = ShareTextBuilder.build(songs.get(2));
        String logs = ShadowLog.getLogs().toString();
        // The Weibo post, timeline (scene=1) and chat (scene=0) logs must each carry the
        // ShareTextBuilder text, and no thumbnail may be missing.
        assertTrue(logs.contains("picture true: " + text) && logs.contains("scene=1 title=" + text)
                && logs.contains("scene=0 title=" + text) && !logs.contains("thumb=false"));
        Set<String> shared = new TreeSet<>();
        // The two QQ Intents arrive asynchronously; collecting them in a TreeSet gives a fixed
        // order for the comparison.
        waitUntil(() -> {
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (sent != null) shared.add(sent.getPackage() + " " + sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
            return shared.size() == 2;
        });
        assertEquals("[com.qzone true, com.tencent.mobileqq true]", shared.toString());
        // A new empty Song gives the no-local-share toast, and a null song gives the no-song
        // toast.
        app.setCurrentSong(new Song());
        share.performClick();
        assertEquals("暂时不支持本地分享哦！", ShadowToast.getTextOfLatestToast());
        app.setCurrentSong(null);
        share.performClick();
        assertEquals("没有歌曲可以分享哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedFileShowsTagsAndPlays() throws Exception {
        // The provider answers "media" queries with title Sea and artist Ann when there are no
        // selection args or the first arg is SEA; otherwise it returns an empty cursor.
        ShadowContentResolver.registerProviderInternal("media", new FileProvider() {
            public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {"title", "artist"});
                if (args == null || args[0].equals(SEA)) c.addRow(new Object[] {"Sea", "Ann"});
                return c;
            }
        });
        int[] plays = {0};
        // Each prepared source bumps the counter and reports a 215000 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            plays[0]++;
            return new ShadowMediaPlayer.MediaInfo(215000, 0);
        });
        ServiceController<MediaPlayerService> service = null;
        int starts = 0;
        // Both a content URI and a file URI are opened with ACTION_VIEW. The service is built once
        // from the first forwarded Intent, and each Intent is delivered with a rising start id.
        for (String uri : new String[] {"content://media/external/7", "file://" + SEA}) {
            if (controller != null) controller.stop();
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            Intent started = shadowOf(app).getNextStartedService();
            service = service != null ? service : Robolectric.buildService(MediaPlayerService.class, started).create();
            service.withIntent(started).startCommand(0, ++starts);
            assertEquals("SeaAnn", text(R.id.tv_songname) + text(R.id.tv_singer_name));
            waitUntil(() -> app.getMediaPlayer().isPlaying() && uri.endsWith(app.getCurrentSong().getLocalPath()));
            // A 215000 ms duration shows as 03:35 and also becomes the progress bar's maximum.
            assertEquals("SeaAnn 03:35 215000", text(R.id.tv_songname) + text(R.id.tv_singer_name) + " "
                    + text(R.id.tv_durrction) + " " + a.progressBar.getMax());
        }
        assertEquals(2, plays[0]);
        // Jumping to playlist song 0 is the third prepare. Restarting the activity must not reopen
        // the file, so the count stays 3 and song 0's name remains.
        jump(0);
        controller.stop().restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, plays[0]);
        assertEquals(songs.get(0).name, text(R.id.tv_songname));
    }

    @Test
    public void downloadSavesSongOrFails() throws Exception {
        open(null);
        List<Song> got = new ArrayList<>();
        // On success the callback receives the song with localPath set, the progress dialog is
        // hidden, and the file is named "song name-singer.wav" in the download directory.
        a.downloadMusic(songs.get(2), got::add);
        waitUntil(() -> !got.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File file = new File(a.getDownloadDir(), "Summer Letters-Mira Vale.wav");
        assertEquals(file.getPath(), got.get(0).localPath);
        assertEquals(new File("stubs/server/files/tone-a.wav").length(), file.length());
        // A .gone url makes the download fail with a toast, and the callback is not called again,
        // so got keeps one entry.
        songs.get(1).url = songs.get(1).url.replace(".wav", ".gone");
        a.downloadMusic(songs.get(1), got::add);
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, got.size());
    }

    @Test
    public void playErrorSaysSoAndStopsCover() throws Exception {
        // Preparing song 1's url throws, so pressing next must show the network-error toast and
        // clear the cover animation.
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(1).url), new IOException());
        play(0);
        waitUntil(() -> a.albumImage.getAnimation() != null);
        a.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "播放出错，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.albumImage.getAnimation());
    }

    /**
     * The previous controller is not stopped here; the file test stops it itself before reopening.
     */
    private void open(Intent intent) {
        a = (controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup()).get();
    }

    private void play(int index) throws Exception {
        // The service is created first so that it can receive the JUMP broadcast that jump sends.
        Robolectric.buildService(MediaPlayerService.class).create();
        open(null);
        jump(index);
    }

    private void jump(int index) throws Exception {
        a.sendBroadcast(new Intent(A + "JUMP").putExtra("position", index));
        // Returns only when playback runs and the title shows the requested song.
        waitUntil(() -> app.getMediaPlayer().isPlaying() && songs.get(index).name.equals(text(R.id.tv_songname)));
    }

    /**
     * Returns the last broadcast after asserting that its action is A plus the given name.
     */
    private Intent click(int id, String action) {
        a.findViewById(id).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(A + action, sent.get(sent.size() - 1).getAction());
        return sent.get(sent.size() - 1);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares drawables by the resource id they were created from.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Draws the lyric view into a fresh Canvas and returns the text whose y equals half the view
     * height, or null when none was drawn there.
     */
    private String currentLine() {
        Canvas canvas = new Canvas();
        a.lrcView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if (drawn.getDrawnTextEvent(i).y == a.lrcView.getHeight() / 2f) return drawn.getDrawnTextEvent(i).text;
        }
        return null;
    }
}
