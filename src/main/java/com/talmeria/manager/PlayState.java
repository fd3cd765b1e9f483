package com.talmeria.manager;

import android.content.Context;

import com.hike.libary.util.PreferenceHelper;

/**
 * The stored tag of the list that playback comes from.
 */
public class PlayState {

    public String getPlayingTag(Context context) {
        return PreferenceHelper.getInstance().getString(context, "playing_tag", "");
    }

    public void setPlayingTag(Context context, String tag) {
        PreferenceHelper.getInstance().putString(context, "playing_tag", tag);
    }
}
