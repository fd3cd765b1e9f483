/*
 * Handles LocalTabsFragment's back button by asking the fragment's base activity to go back.
 */
package com.talmeria.fragment;

import android.view.View;

class LocalTabsBackClickListener implements View.OnClickListener {
	final LocalTabsFragment fragment;

	LocalTabsBackClickListener(LocalTabsFragment localtabsfragment) {
		this.fragment = localtabsfragment;
	}

	public void onClick(View view) {
		this.fragment.getBaseActivity().goBack();
	}
}
