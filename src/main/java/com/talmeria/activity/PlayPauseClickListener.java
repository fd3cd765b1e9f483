/*
 * Toggles playback from the play/pause button. It reads the application's current song and
 * MediaPlayer state, sets the shared playIntent's action and the button icon to match, and sends
 * one broadcast. Without a current song it only shows a toast.
 */
package com.talmeria.activity;

import android.view.View;
import android.widget.Toast;

import com.freshmusic.R;

class PlayPauseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayPauseClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        TalmeRiaApplication application = TalmeRiaApplication.getInstance();
        if (application.getCurrentSong() != null) {
            // The choice follows the MediaPlayer's state at click time. Not playing means a PLAY
            // broadcast and the pause icon; playing means a PAUSE broadcast and the play icon.
            if (!application.getMediaPlayer().isPlaying()) {
                activity.playButton.setImageResource(R.drawable.pause_btn_icon);
                activity.playIntent.setAction("com.talmeria.player.action.PLAY");
            } else {
                activity.playIntent.setAction("com.talmeria.player.action.PAUSE");
                activity.playButton.setImageResource(R.drawable.play_btn_icon);
            }
            // Sent once for either branch, carrying whichever action was just set on the reused
            // intent.
            activity.sendBroadcast(activity.playIntent);
        } else {
            Toast.makeText(activity, "\u6CA1\u6709\u6B4C\u66F2\u54E6\uFF0C\u8D76\u7D27\u53BB\u8BD5\u542C\u5427\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
