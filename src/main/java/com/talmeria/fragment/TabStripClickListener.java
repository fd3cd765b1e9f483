package com.talmeria.fragment;

import android.view.View;

/**
 * Clicking forwards to the AboutFragment's back button and runs whatever listener that button has.
 */
class TabStripClickListener implements android.view.View.OnClickListener
{

    final AboutFragment owner;

    TabStripClickListener(AboutFragment aboutfragment)
    {
        owner = aboutfragment;
    }

    public void onClick(View view)
    {
        owner.backButton.performClick();
    }
}
