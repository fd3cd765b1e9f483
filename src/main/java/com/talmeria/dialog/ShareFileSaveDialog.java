/*
 * Shows a save-only variant of the file-name dialog for shared files. It fills the name field with
 * the given default and wires a save listener and a cancel listener. The save listener receives
 * this dialog and can reach its package-private fields, among them the name field and the caller's
 * Message.
 */
package com.talmeria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.freshmusic.R;

public class ShareFileSaveDialog extends Dialog {

    public static final int SAVE = 0;
    /**
     * Both listeners are created with the field initialisers, before the constructor body runs,
     * and are attached once the buttons are found.
     */
    private View.OnClickListener saveListener = new ShareSaveClickListener(this);
    private View.OnClickListener cancelListener = new ShareCancelClickListener(this);
    Context context;
    EditText filenameInput;
    Message message;
    private String defaultName;

    public ShareFileSaveDialog(Context context, Resources resources, String fileName, Message message) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sharefile_save);
        filenameInput = (EditText) findViewById(R.id.sharefilename);
        defaultName = fileName;
        // Passing false always writes defaultName into the field, whatever it held.
        setFilename(false);
        Button saveButton = (Button) findViewById(R.id.sharesave);
        Button cancelButton = (Button) findViewById(R.id.sharecancel);
        saveButton.setOnClickListener(saveListener);
        cancelButton.setOnClickListener(cancelListener);
        // The caller's Message is kept for the save listener, which receives this dialog.
        this.message = message;
    }

    // When flag is set, the default name is only restored if the field still holds it with a trailing space.
    private void setFilename(boolean flag) {
        if (!flag || (defaultName + " ").contentEquals(filenameInput.getText()))
            filenameInput.setText(defaultName);
    }
}
