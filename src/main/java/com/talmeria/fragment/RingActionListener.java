package com.talmeria.fragment;

import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.model.Song;

/**
 * A row's action button hands its song to the fragment's playRing.
 */
class RingActionListener implements CropRingAdapter.OnItemActionListener {

    final BaseRingListFragment<?> fragment;

    RingActionListener(BaseRingListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(Song song) {
        fragment.playRing(song, new RingSelectedPlayListener(this));
    }
}
