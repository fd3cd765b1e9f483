package com.talmeria.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talmeria.activity.TalmeRiaApplication;

/**
 * A tapped row makes the list the play list and plays its song.
 */
class RingItemClickListener implements AdapterView.OnItemClickListener {

    final BaseRingListFragment<?> fragment;

    RingItemClickListener(BaseRingListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TalmeRiaApplication.getInstance().setPlayList(fragment.items);
        fragment.playItem(fragment.items.get(position));
    }
}
