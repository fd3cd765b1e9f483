package com.talmeria.manager;

import android.content.Context;

import com.hike.libary.util.PreferenceHelper;

/**
 * The stored play mode: 0 the list in order, 1 random, 2 the same song.
 */
public class PlaySetting {

    public int getPlayMode(Context context) {
        return PreferenceHelper.getInstance().getInt(context, "play_mode", 0);
    }

    public void setPlayMode(Context context, int playMode) {
        PreferenceHelper.getInstance().putInt(context, "play_mode", playMode);
    }
}
