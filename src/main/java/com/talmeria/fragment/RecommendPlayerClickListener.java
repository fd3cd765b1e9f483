package com.talmeria.fragment;

import android.content.Intent;
import android.view.View;

import com.talmeria.activity.PlayerActivity;

/**
 * Builds an Intent for PlayerActivity from the fragment's context and passes it to the fragment's
 * a(Intent).
 */
class RecommendPlayerClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendPlayerClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, PlayerActivity.class);
        fragment.a(intent);
    }
}
