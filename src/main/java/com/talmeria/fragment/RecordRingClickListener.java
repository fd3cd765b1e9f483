package com.talmeria.fragment;

import android.view.View;

class RecordRingClickListener implements View.OnClickListener {

    final CreateRingFragment fragment;

    RecordRingClickListener(CreateRingFragment outter) {
        fragment = outter;
    }

    @Override
    public void onClick(View view) {
        // Calls a() first, then reports option 2 if a listener is set.
        fragment.a();
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(2);
        }

    }
}
