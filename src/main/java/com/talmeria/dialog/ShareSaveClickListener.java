package com.talmeria.dialog;

import android.view.View;

/**
 * Sends the typed name with SAVE through the dialog's Message, then closes the dialog.
 */
class ShareSaveClickListener implements View.OnClickListener {

    final ShareFileSaveDialog dialog;

    ShareSaveClickListener(ShareFileSaveDialog sharefilesavedialog) {
        dialog = sharefilesavedialog;
    }

    @Override
    public void onClick(View view) {
        dialog.message.arg1 = ShareFileSaveDialog.SAVE;
        dialog.message.obj = dialog.filenameInput.getText().toString();
        dialog.message.sendToTarget();
        dialog.dismiss();
    }
}
