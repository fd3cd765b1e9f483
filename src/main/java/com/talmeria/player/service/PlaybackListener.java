/*
 * Callbacks for the service's shared player. Each one sets the service's prepared flag or
 * broadcasts through the service.
 */
package com.talmeria.player.service;

import android.media.MediaPlayer;

/**
 * The shared MediaPlayer's callbacks: a prepared song starts, a finished one goes on to the next.
 */
class PlaybackListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    final MediaPlayerService service;

    PlaybackListener(MediaPlayerService mediaplayerservice) {
        service = mediaplayerservice;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        service.prepared = true;
        if (service.app.getCurrentSong().duration == 0) {
            // Filled in seconds when the song had no duration: 215000 ms gives 215.
            service.app.getCurrentSong().duration = mp.getDuration() / 1000;
        }
        mp.start();
        service.send("PLAY_START");
        service.sendUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.send("PLAY_END");
        service.skip(1);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.prepared = false;
        service.send("PLAY_ERROR");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip ahead.
        return true;
    }
}
