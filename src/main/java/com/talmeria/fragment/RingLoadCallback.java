package com.talmeria.fragment;

import com.hike.libary.http.HttpResponseHandler;
import com.talmeria.model.Song;

/**
 * Loads one song and puts it at position in the fragment's list, then jumps playback there.
 */
class RingLoadCallback extends HttpResponseHandler {

    final int position;
    final BaseRingListFragment outter;

    RingLoadCallback(BaseRingListFragment fragment, int i) {
        outter = fragment;
        position = i;
    }

    @Override
    public void onSuccess(String s) {
        try {
            Song song = Song.parse(s);
            // Skips the update when parsing gives null or the fragment no longer has a host
            // activity.
            if (song != null && outter.getMainActivity() != null) {
                outter.items.set(position, song);
                outter.onPageVisible(true);
                BaseRingListFragment.jumpTo(outter, song, position);
            }
        } catch (Exception exception) {
            // Parse errors are swallowed, and super.onSuccess still runs afterwards.
            exception.printStackTrace();
        }
        super.onSuccess(s);
    }
}
