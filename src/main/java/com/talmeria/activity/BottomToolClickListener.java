package com.talmeria.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the player screen from the bottom bar, its song name, singer or icon.
 */
class BottomToolClickListener implements View.OnClickListener {

    final MainActivity activity;

    BottomToolClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PlayerActivity.class));
    }
}
