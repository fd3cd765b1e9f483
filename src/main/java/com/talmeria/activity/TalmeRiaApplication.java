/*
 * Keeps one process-wide instance that screens, listeners and handlers reach through
 * getInstance(). It holds the shared MediaPlayer, the play list and the current song, plus play
 * settings and state objects. getInstance returns null until Application.onCreate has run. The
 * player and the current song stay null until something sets them, so readers such as
 * SeekChangeListener check for null.
 */
package com.talmeria.activity;

import android.app.Application;
import android.media.MediaPlayer;

import com.talmeria.manager.PageHelper;
import com.talmeria.manager.PlaySetting;
import com.talmeria.manager.PlayState;
import com.talmeria.model.PlayInfo;
import com.talmeria.model.RingCategory;
import com.talmeria.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens and the player service share: the MediaPlayer, the play list and the song playing.
 */
public class TalmeRiaApplication extends Application {

    /**
     * Set in onCreate; Android runs Application.onCreate before any activity, service or receiver
     * is created.
     */
    private static TalmeRiaApplication instance;

    public final PlaySetting playSetting = new PlaySetting();
    public final PlayState playState = new PlayState();
    public final PageHelper pageHelper = new PageHelper();
    /**
     * Final, so getPlaylist always returns this same list and every caller sees later
     * replacements.
     */
    private final List<Song> playlist = new ArrayList<Song>();
    private MediaPlayer mediaPlayer;
    private Song currentSong;
    private RingCategory category;
    private PlayInfo playInfo;

    public static TalmeRiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public List<Song> getPlaylist() {
        // Returns the live list, not a copy; changes a caller makes alter the shared play list.
        return playlist;
    }

    public void setPlayList(List<? extends Song> songs) {
        // Cleared before copying, so passing the list from getPlaylist leaves it empty, and a null
        // argument fails after the clear.
        playlist.clear();
        playlist.addAll(songs);
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(Song song) {
        currentSong = song;
    }

    public void setCategory(RingCategory category) {
        this.category = category;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }
}
