/*
 * Opens the search dialog from the recommend screen's base activity, passing a
 * RecommendSearchCallback that holds this listener so results reach the fragment.
 */
package com.talmeria.fragment;

import android.view.View;

class RecommendSearchClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendSearchClickListener(RecommendFragment recommendfragment) {
        this.fragment = recommendfragment;
    }

    public void onClick(View view) {
        SearchDialog.show(this.fragment.getBaseActivity(), new RecommendSearchCallback(this));
    }
}
