package com.talmeria.fragment;

import android.view.View;

class CreateRingClickListener implements View.OnClickListener {
    final CreateRingFragment fragment;

    CreateRingClickListener(CreateRingFragment createRingFragment) {
        fragment = createRingFragment;
    }

    @Override
    public void onClick(View view) {

        // Calls dismiss() first, then reports option 0 if a listener is set.
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(0);
        }

    }
}
