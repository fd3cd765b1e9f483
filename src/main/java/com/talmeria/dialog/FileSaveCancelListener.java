/*
 * Click handler bound to one FileSaveDialog; any click on the view it is set on closes that
 * dialog.
 */
package com.talmeria.dialog;

import android.view.View;

/**
 * Closes the dialog without sending its Message.
 */
class FileSaveCancelListener implements View.OnClickListener {

    final FileSaveDialog dialog;

    FileSaveCancelListener(FileSaveDialog filesavedialog) {
        dialog = filesavedialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
