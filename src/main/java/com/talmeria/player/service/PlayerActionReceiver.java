/*
 * Maps each broadcast, stripped of MediaPlayerService.ACTION, to a call on the service. It reads
 * and writes the service's player and prepared flag directly.
 */
package com.talmeria.player.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Carries out the player broadcasts sent to MediaPlayerService.
 */
class PlayerActionReceiver extends BroadcastReceiver {
    final MediaPlayerService service;

    PlayerActionReceiver(MediaPlayerService mediaplayerservice) {
        service = mediaplayerservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "com.talmeria.player.action.NEXT" leaves "NEXT"; an unknown word matches no branch.
        String action = intent.getAction().substring(MediaPlayerService.ACTION.length());
        if ("PLAY".equals(action)) {
            service.resume();
        } else if ("PAUSE".equals(action)) {
            // Pausing only while playing keeps a pause sent before prepare from reaching the
            // player.
            if (service.player.isPlaying()) {
                service.player.pause();
            }
        } else if ("STOP".equals(action)) {
            service.player.reset();
            // With prepared false, a later PLAY reloads the current song from its start.
            service.prepared = false;
        } else if ("NEXT".equals(action)) {
            service.skip(1);
        } else if ("PREVIOUS".equals(action)) {
            service.skip(-1);
        } else if ("JUMP".equals(action)) {
            // Without the extra, position is 0, the first song.
            service.play(intent.getIntExtra("position", 0));
        } else if ("JUMP_OTHER".equals(action)) {
            service.play(intent.getStringExtra("name"));
        } else if ("PALY_MODE".equals(action)) {
            service.app.playSetting.setPlayMode(service, intent.getIntExtra("play_mode", 0));
        } else if ("UPDATE_ALL".equals(action)) {
            service.sendUpdate();
        }
    }
}
