/*
 * Back-button handler for LocalRingListFragment; each tap calls goBack on the fragment's
 * MainActivity, reached through getMainActivity.
 */
package com.talmeria.fragment;

import android.view.View;

class RingListBackClickListener implements View.OnClickListener {
    final LocalRingListFragment fragment;

    RingListBackClickListener(LocalRingListFragment localringlistfragment) {
        this.fragment = localringlistfragment;
    }

    public void onClick(View view) {
        this.fragment.getMainActivity().goBack();
    }
}
