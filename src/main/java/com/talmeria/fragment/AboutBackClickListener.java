package com.talmeria.fragment;

import android.view.View;

/**
 * The about page's back arrow: the host activity goes back one step.
 */
class AboutBackClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutBackClickListener(AboutFragment aboutfragment) {
        this.fragment = aboutfragment;
    }

    public void onClick(View view) {
        this.fragment.getBaseActivity().goBack();
    }
}
