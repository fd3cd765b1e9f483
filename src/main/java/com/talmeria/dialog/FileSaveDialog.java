/*
 * Shows a dialog asking for a file name, offering save and, outside SAVE mode, set-as-ring. The
 * chosen action reaches the caller through the Message passed in, which FileSaveClickListener
 * fills and sends. The listener reads the package-private fields declared here.
 */
package com.talmeria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.freshmusic.R;

public class FileSaveDialog extends Dialog {

    public static final int SAVE = 0;
    public static final int SET_SING = 1;
    /**
     * Set only in the constructor; it controls whether the set-ring button is shown.
     */
    private int mode = -1;
    EditText filenameInput;
    CheckBox uploadCheckBox;
    Context context;
    Message message;
    /**
     * One listener serves both the save and set-ring buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new FileSaveClickListener(this);
    private View.OnClickListener cancelListener = new FileSaveCancelListener(this);
    private String defaultName;

    public FileSaveDialog(Context context, Resources resources, String fileName, Message message, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_save);
        filenameInput = (EditText) findViewById(R.id.filename);
        defaultName = fileName;
        // With false, the condition in setFilename is always true, so the field starts out holding
        // defaultName.
        setFilename(false);
        Button saveButton = (Button) findViewById(R.id.save);
        uploadCheckBox = (CheckBox) findViewById(R.id.save_upload);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        Button setSingButton = (Button) findViewById(R.id.set_sing);
        // Only mode SAVE (0) hides the set-ring button. Any other value, such as SET_SING (1),
        // shows it.
        if (mode == SAVE)
            setSingButton.setVisibility(View.GONE);
        else
            setSingButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(clickListener);
        setSingButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(cancelListener);
        uploadCheckBox.setOnCheckedChangeListener(new UploadCheckedChangeListener(this));
        // The message needs a target Handler, because the click listener calls sendToTarget on it.
        // It can only be sent once per dialog, since the dialog is dismissed right after.
        this.message = message;
    }

    // When flag is set, the default name is only restored if the field still holds it with a trailing space.
    private void setFilename(boolean flag) {
        if (!flag || (defaultName + " ").contentEquals(filenameInput.getText()))
            filenameInput.setText(defaultName);
    }
}
