/*
 * Robolectric tests for the file-save dialogs and the create-ring chooser on a plain
 * FragmentActivity. message builds a Message whose handler appends "arg1 obj" to sent, so one list
 * assertion checks both the chosen action and the name it carried. click requires every button to
 * close its dialog after the main looper idles.
 */
package com.talmeria.dialog;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.freshmusic.R;
import com.hike.libary.util.PreferenceHelper;
import com.talmeria.fragment.CreateRingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final List<Object> sent = new ArrayList<>();

    /**
     * Each call makes a new Handler, but all of them append to the same sent list, in the order
     * the dialogs send.
     */
    private Message message() {
        return new Handler(m -> sent.add(m.arg1 + " " + m.obj)).obtainMessage();
    }

    private FileSaveDialog fileSave(int mode) {
        FileSaveDialog dialog = new FileSaveDialog(activity, activity.getResources(), "ring", message(), mode);
        dialog.show();
        return dialog;
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileSaveDialogSendsChosenActionWithTypedName() {
        // In SAVE mode the set-ring button is hidden; checking save_upload stores default_upload
        // as true when saving.
        FileSaveDialog save = fileSave(FileSaveDialog.SAVE);
        EditText name = save.findViewById(R.id.filename);
        assertEquals("ring", name.getText().toString());
        assertEquals(View.GONE, save.findViewById(R.id.set_sing).getVisibility());
        name.setText("mine");
        ((CheckBox) save.findViewById(R.id.save_upload)).setChecked(true);
        click(save, R.id.save);
        assertTrue(PreferenceHelper.getInstance().getBoolean(activity, "default_upload", false));
        FileSaveDialog ring = fileSave(FileSaveDialog.SET_SING);
        assertEquals(View.VISIBLE, ring.findViewById(R.id.set_sing).getVisibility());
        click(ring, R.id.set_sing);
        click(fileSave(FileSaveDialog.SAVE), R.id.cancel);
        // Save sends 0 with the typed name, set-ring sends 1 with the original name, and cancel
        // sends nothing.
        assertEquals("[0 mine, 1 ring]", sent.toString());
    }

    @Test
    public void shareFileSaveDialogSendsTypedNameOrNothing() {
        // sharesave sends 0 with "2" appended to the name; sharecancel sends nothing, leaving one
        // entry.
        for (int button : new int[] {R.id.sharesave, R.id.sharecancel}) {
            Dialog dialog = new ShareFileSaveDialog(activity, activity.getResources(), "ring", message());
            dialog.show();
            ((EditText) dialog.findViewById(R.id.sharefilename)).append("2");
            click(dialog, button);
        }
        assertEquals("[0 ring2]", sent.toString());
    }

    @Test
    public void createRingChooserReportsChoiceFirstAndCloses() {
        for (int view : new int[] {R.id.create_ring_layout, R.id.crop_ring, R.id.record_ring}) {
            CreateRingFragment.show(activity, sent::add);
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The chooser window fills the screen height.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
            click(dialog, view);
        }
        // Each tapped view adds two values, its choice (0 for the layout, 1 for crop, 2 for
        // record) followed by 0.
        assertEquals("[0, 0, 1, 0, 2, 0]", sent.toString());
    }
}
