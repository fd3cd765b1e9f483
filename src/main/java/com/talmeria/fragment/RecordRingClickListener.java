package com.talmeria.fragment;

import android.view.View;

class RecordRingClickListener implements View.OnClickListener {

    final CreateRingFragment fragment;

    RecordRingClickListener(CreateRingFragment createRingFragment) {
        fragment = createRingFragment;
    }

    @Override
    public void onClick(View view) {
        // Calls dismiss() first, then reports option 2 if a listener is set.
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(2);
        }

    }
}
