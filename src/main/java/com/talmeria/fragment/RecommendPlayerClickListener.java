package com.talmeria.fragment;

import android.content.Intent;
import android.view.View;

import com.talmeria.activity.PlayerActivity;

/**
 * Builds an Intent for PlayerActivity from the fragment's context and starts it from the fragment.
 */
class RecommendPlayerClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendPlayerClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, PlayerActivity.class);
        fragment.startActivity(intent);
    }
}
