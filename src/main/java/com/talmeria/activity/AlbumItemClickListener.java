package com.talmeria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the play list tells the player to jump to that song.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerActivity activity;

    AlbumItemClickListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.talmeria.player.action.JUMP");
        intent.putExtra("position", position);
        activity.sendBroadcast(intent);
    }
}
