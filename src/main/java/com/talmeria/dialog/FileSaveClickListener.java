/*
 * Handles the save and set-ring buttons of FileSaveDialog. It records the upload preference, logs
 * an analytics event, fills the caller's Message with the chosen mode and the typed name, sends
 * it, and closes the dialog.
 */
package com.talmeria.dialog;

import android.view.View;

import com.freshmusic.R;
import com.hike.libary.util.PreferenceHelper;

class FileSaveClickListener implements View.OnClickListener {

    final FileSaveDialog dialog;

    FileSaveClickListener(FileSaveDialog filesavedialog) {
        dialog = filesavedialog;
    }

    @Override
    public void onClick(View view) {
        // Only a checked box writes to the preference. An unchecked box writes nothing, so an
        // earlier true value stays stored.
        if (dialog.uploadCheckBox.isChecked())
            PreferenceHelper.getInstance().putBoolean(dialog.getContext(), "default_upload", true);
        switch (view.getId()) {
            case R.id.save:
                com.umeng.a.f.b(dialog.context, com.talmeria.util.ApiConfig.ClickAction.CropSaveTo.name());
                // arg1 tells the message's handler which button was used, either SAVE (0) or
                // SET_SING (1).
                dialog.message.arg1 = FileSaveDialog.SAVE;
                // obj is the EditText's live Editable, not a String copy.
                dialog.message.obj = dialog.filenameInput.getText();
                // The message is sent before dismiss, so the name is read while the field still
                // exists.
                dialog.message.sendToTarget();
                dialog.dismiss();
                break;

            case R.id.set_sing:
                com.umeng.a.f.b(dialog.context, com.talmeria.util.ApiConfig.ClickAction.CropSetRing.name());
                dialog.message.arg1 = FileSaveDialog.SET_SING;
                dialog.message.obj = dialog.filenameInput.getText();
                dialog.message.sendToTarget();
                dialog.dismiss();
                break;

            // Any other view id is ignored and leaves the dialog open.
            default:
                break;
        }
    }
}
