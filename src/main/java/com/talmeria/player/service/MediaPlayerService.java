/*
 * Plays the application's playlist on one MediaPlayer kept by the application, so later service
 * instances reuse it. Commands arrive as broadcasts named ACTION plus a word, which
 * PlayerActionReceiver turns into play, skip and resume calls. PlaybackListener handles the
 * player's callbacks, and state goes back out as PLAY_START, PLAY_END, PLAY_ERROR and UPDATE
 * broadcasts. play(Song) sets the application's current song before preparing, and the prepared
 * flag says when the player may be started or asked for its duration.
 */
package com.talmeria.player.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.model.Song;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Plays the application's play list on the shared MediaPlayer, as the player broadcasts ask.
 */
public class MediaPlayerService extends Service {

    static final String ACTION = "com.talmeria.player.action.";

    TalmeRiaApplication app;
    MediaPlayer player;
    /**
     * Index of the current song in the playlist, or -1 when the song came from a path that is not
     * in the list.
     */
    int position = -1;
    /**
     * True only from onPrepared until the next reset or error. It decides whether resume can
     * simply start and whether UPDATE carries a duration.
     */
    boolean prepared;
    private final Random random = new Random();
    private PlayerActionReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = TalmeRiaApplication.getInstance();
        player = app.getMediaPlayer();
        // The application holds the player, so a service created again reuses the earlier one.
        if (player == null) {
            player = new MediaPlayer();
            app.setMediaPlayer(player);
        }
        PlaybackListener listener = new PlaybackListener(this);
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        receiver = new PlayerActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"PLAY", "PAUSE", "NEXT", "PREVIOUS", "STOP", "JUMP", "JUMP_OTHER",
                "PALY_MODE", "UPDATE_ALL"}) {
            filter.addAction(ACTION + action);
        }
        registerReceiver(receiver, filter);
    }

    /** The first start plays the opened file that it carries: the player's JUMP_OTHER came before the receiver. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri data = intent == null ? null : intent.getData();
        // startId 1 marks the first start of this instance. A file URI gives its path so it can
        // match a song's localPath, and any other URI is played as its full string.
        if (startId == 1 && data != null) {
            play("file".equals(data.getScheme()) ? data.getPath() : data.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        // Resets rather than releases, since the application still holds this player for the next
        // service.
        player.reset();
        prepared = false;
        super.onDestroy();
    }

    void play(int index) {
        List<Song> list = app.getPlaylist();
        // Indexes outside the list are ignored, as with a JUMP on an empty list.
        if (index >= 0 && index < list.size()) {
            position = index;
            play(list.get(index));
        }
    }

    void play(Song song) {
        // Set before prepareAsync so onPrepared reads this song.
        app.setCurrentSong(song);
        prepared = false;
        // reset returns the player to idle, which setDataSource needs even while another song is
        // playing.
        player.reset();
        try {
            player.setDataSource(this, Uri.parse(song.url != null ? song.url : song.getLocalPath()));
            player.prepareAsync();
        } catch (IOException e) {
            send("PLAY_ERROR");
        }
    }

    /** Plays the path or URL: the list's song when it is there, else a song made from it. */
    void play(String path) {
        List<Song> list = app.getPlaylist();
        for (int i = 0; i < list.size(); i++) {
            Song song = list.get(i);
            // A list match goes through play(int), so position follows the list.
            if (path.equals(song.url) || path.equals(song.getLocalPath())) {
                play(i);
                return;
            }
        }
        Song song = new Song();
        Uri uri = Uri.parse(path);
        String[] tags = {MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST};
        // A content URI is queried for its own title and artist; any other path is looked up in
        // external audio by its DATA column. Without a row, the name is the URI's last segment,
        // such as "Dusk.mp3".
        Cursor cursor = "content".equals(uri.getScheme())
                ? getContentResolver().query(uri, tags, null, null, null)
                : getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tags,
                        MediaStore.Audio.AudioColumns.DATA + "=?", new String[] {path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            song.name = cursor.getString(0);
            song.singer = cursor.getString(1);
        } else {
            song.name = uri.getLastPathSegment();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            song.url = path;
        } else {
            song.localPath = path;
        }
        position = -1;
        play(song);
    }

    /** Goes one step (1 next, -1 previous) by the stored play mode. */
    void skip(int step) {
        List<Song> list = app.getPlaylist();
        int mode = app.playSetting.getPlayMode(this);
        if (mode == 2 && app.getCurrentSong() != null) {
            play(app.getCurrentSong());
        } else if (!list.isEmpty()) {
            // Mode 1 picks any index, the current one included. Otherwise the step wraps: with 3
            // songs, position 2 and step 1 give (2+1+3)%3 = 0, position 0 and step -1 give 2, and
            // from -1 next gives 0.
            play(mode == 1 ? random.nextInt(list.size()) : (position + step + list.size()) % list.size());
        }
    }

    void resume() {
        if (prepared) {
            player.start();
            send("PLAY_START");
        } else if (app.getCurrentSong() != null) {
            // Without a prepared player, the current song is loaded again from its start.
            play(app.getCurrentSong());
        }
    }

    void sendUpdate() {
        Intent intent = new Intent(ACTION + "UPDATE");
        intent.putExtra("position", position);
        intent.putExtra("music", app.getCurrentSong());
        if (prepared) {
            // Asked only when prepared, since getDuration needs prepared media.
            intent.putExtra("totalms", player.getDuration());
        }
        sendBroadcast(intent);
    }

    void send(String action) {
        sendBroadcast(new Intent(ACTION + action));
    }
}
