/*
 * Keeps PlayerActivity's lastPageIndex and its page dot in step with the page the ViewPager
 * settles on. The scroll callbacks are not used.
 */
package com.talmeria.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the page shown and moves the page dot to it.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PlayerActivity activity;

    PageChangeListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.lastPageIndex = position;
        // setImageLevel selects among a level-list drawable's items, so page n needs an item
        // covering level n.
        activity.nowPageView.setImageLevel(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
