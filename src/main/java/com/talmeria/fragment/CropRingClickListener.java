package com.talmeria.fragment;

import android.view.View;

class CropRingClickListener implements View.OnClickListener {

    final CreateRingFragment fragment;

    CropRingClickListener(CreateRingFragment createRingFragment) {
        fragment = createRingFragment;
    }

    @Override
    public void onClick(View view) {
        // Calls dismiss() first, then reports option 1 if a listener is set.
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(1);
        }

    }
}
