/*
 * Handles a server reply carrying one song's details. The reply replaces the entry at a known list
 * position, marks the page as visible and broadcasts a JUMP to that position. Parse errors and a
 * bad position are caught and printed.
 */
package com.talmeria.fragment;

import com.hike.libary.http.HttpResponseHandler;
import com.talmeria.model.Song;

class RingLoadCallback extends HttpResponseHandler {

    final int position;
    final BaseRingListFragment fragment;

    RingLoadCallback(BaseRingListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(String body) {
        try {
            Song song = Song.parse(body);
            // Skips the update when parsing yields null or the fragment has no activity.
            if (song != null && fragment.getMainActivity() != null) {
                // An out-of-range position throws here; the catch below then skips the jump.
                fragment.items.set(position, song);
                fragment.onPageVisible(true);
                BaseRingListFragment.jumpTo(fragment, song, position);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs on every path, after success or a caught failure.
        super.onSuccess(body);
    }
}
