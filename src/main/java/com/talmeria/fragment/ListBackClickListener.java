package com.talmeria.fragment;

import android.view.View;

/**
 * The back arrow of the search result and download lists: the host activity goes back one step.
 */
class ListBackClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	ListBackClickListener(BaseFragment basefragment) {
		this.fragment = basefragment;
	}

	public void onClick(View view) {
		this.fragment.getBaseActivity().goBack();
	}
}
