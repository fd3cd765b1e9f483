/*
 * Relays a selected ring: it broadcasts the player STOP action, then hands the song to the owning
 * list fragment's onRingSelected.
 */
package com.talmeria.fragment;

import android.content.Intent;

import com.talmeria.model.Song;

class RingSelectedPlayListener implements BaseRingListFragment.OnRingSelectedListener {

    final RingActionListener owner;

    RingSelectedPlayListener(RingActionListener listener) {
        owner = listener;
    }

    @Override
    public void onRingSelected(Song song) {
        // STOP goes out before onRingSelected, the same order BaseRingListFragment.playRing uses.
        Intent intent = new Intent("com.talmeria.player.action.STOP");
        owner.fragment.context.sendBroadcast(intent);
        owner.fragment.onRingSelected(song);
    }
}
