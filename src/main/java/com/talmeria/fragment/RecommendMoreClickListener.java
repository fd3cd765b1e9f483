/*
 * Each tap on the more button opens a new MoreFragment in the R.id.main container through the
 * recommend fragment's base activity.
 */
package com.talmeria.fragment;

import android.view.View;

import com.freshmusic.R;

class RecommendMoreClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendMoreClickListener(RecommendFragment recommendfragment) {
        this.fragment = recommendfragment;
    }

    public void onClick(View view) {
        this.fragment.getBaseActivity().showFragment(new MoreFragment(), R.id.main);
    }
}
