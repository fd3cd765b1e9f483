package com.talmeria.fragment;

import android.content.Intent;
import android.view.View;

import com.talmeria.activity.PlayerActivity;

/**
 * Builds an Intent for PlayerActivity from the fragment's context and starts it from the fragment.
 */
class LocalPlayerClickListener implements View.OnClickListener {
	final LocalTabsFragment fragment;

	LocalPlayerClickListener(LocalTabsFragment localtabsfragment) {
		this.fragment = localtabsfragment;
	}

	public void onClick(View view) {
		this.fragment.startActivity(new Intent(fragment.context, PlayerActivity.class));
	}
}
