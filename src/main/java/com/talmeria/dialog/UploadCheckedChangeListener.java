package com.talmeria.dialog;

import android.widget.CompoundButton;

/**
 * Watches the upload box. The choice itself is read, and stored, by FileSaveClickListener when a
 * button is pressed.
 */
class UploadCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FileSaveDialog dialog;

    UploadCheckedChangeListener(FileSaveDialog filesavedialog) {
        dialog = filesavedialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
