/*
 * Click handler bound to one ShareFileSaveDialog. Unlike the save button, it leaves the dialog's
 * Message untouched.
 */
package com.talmeria.dialog;

import android.view.View;

/**
 * Closes the dialog without sending its Message.
 */
class ShareCancelClickListener implements View.OnClickListener {

    final ShareFileSaveDialog dialog;

    ShareCancelClickListener(ShareFileSaveDialog sharefilesavedialog) {
        dialog = sharefilesavedialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
