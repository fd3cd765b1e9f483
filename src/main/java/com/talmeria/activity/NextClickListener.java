/*
 * Handles the "next" button by broadcasting the player's NEXT action through the activity's shared
 * playIntent, but only when the application has a current song; otherwise it shows a short toast.
 */
package com.talmeria.activity;

import android.view.View;
import android.widget.Toast;

import com.freshmusic.R;

class NextClickListener implements View.OnClickListener {

    final MainActivity activity;

    NextClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        if (TalmeRiaApplication.getInstance().getCurrentSong() != null) {
            // Shows the pause icon before broadcasting, so the button reads as playing after a
            // skip.
            activity.playButton.setImageResource(R.drawable.pause_btn_icon);
            // playIntent is shared with the play/pause listener, so its action is overwritten on
            // every click before it is sent.
            activity.playIntent.setAction("com.talmeria.player.action.NEXT");
            activity.sendBroadcast(activity.playIntent);
        } else {
            // With no current song nothing is broadcast and the icon is left unchanged.
            Toast.makeText(activity, "\u6CA1\u6709\u6B4C\u66F2\u54E6\uFF0C\u8D76\u7D27\u53BB\u8BD5\u542C\u5427\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
