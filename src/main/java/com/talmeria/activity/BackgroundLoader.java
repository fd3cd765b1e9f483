/*
 * Looks up the current song's cover in the app cache by album.imageName. It decodes the file on
 * the calling thread and posts only the view change to the UI thread.
 */
package com.talmeria.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.freshmusic.R;
import com.hike.libary.util.BitmapUtil;
import com.talmeria.model.Song;

import java.io.File;

/**
 * Reads the cached cover of the current song off the UI thread and lays it behind the screen.
 */
class BackgroundLoader implements Runnable {

    final PlayerActivity activity;

    BackgroundLoader(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void run() {
        Song song = TalmeRiaApplication.getInstance().getCurrentSong();
        // Returns quietly when there is no song, no album or no image name, leaving the background
        // as it was.
        if (song == null || song.album == null || song.album.imageName == null) {
            return;
        }
        final Bitmap cover = BitmapUtil.decodeFile(activity, new File(activity.getCacheDir(), song.album.imageName));
        // If decoding gives null, for example because no cached file exists, nothing is changed.
        if (cover != null) {
            // Views may only be changed on the UI thread, so the decoded bitmap is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.findViewById(R.id.main).setBackgroundDrawable(
                            new BitmapDrawable(activity.getResources(), cover));
                }
            });
        }
    }
}
