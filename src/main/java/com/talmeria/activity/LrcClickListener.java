package com.talmeria.activity;

import com.talmeria.lrcview.LrcView;

/**
 * A tap on the lyrics goes back to the album page.
 */
class LrcClickListener implements LrcView.OnLrcClickListener {

    final PlayerActivity activity;

    LrcClickListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onClick() {
        activity.viewPager.setCurrentItem(1);
    }
}
