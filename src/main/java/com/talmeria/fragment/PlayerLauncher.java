package com.talmeria.fragment;

import android.content.Context;
import android.media.MediaPlayer;

import com.talmeria.activity.TalmeRiaApplication;

/**
 * Makes the shared MediaPlayer when the application has none yet.
 */
public class PlayerLauncher {

    public static void launch(Context context) {
        TalmeRiaApplication app = TalmeRiaApplication.getInstance();
        if (app.getMediaPlayer() == null) {
            app.setMediaPlayer(new MediaPlayer());
        }
    }
}
