/*
 * Forwards taps on the about screen's title to its back button by simulating a click, so both
 * share one handler.
 */
package com.talmeria.fragment;

import android.view.View;

class AboutTitleClickListener implements android.view.View.OnClickListener
{

    final AboutFragment owner;

    AboutTitleClickListener(AboutFragment aboutfragment)
    {
        owner = aboutfragment;
    }

    public void onClick(View view)
    {
        owner.backButton.performClick();
    }
}
