/*
 * Dialog for typing a search keyword. Its button passes the typed text to the Listener given at
 * construction, always with type 0, and then dismisses the dialog.
 */
package com.talmeria.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.freshmusic.R;
import com.talmeria.activity.AbstractActivity;

/**
 * Asks for a search keyword; the button hands it to the listener and closes the dialog.
 */
public class SearchDialog extends Dialog implements View.OnClickListener {

	public interface Listener {
		void onSearch(int type, String keyword);
	}

	private final Listener listener;
	private final EditText keywordEdit;

	SearchDialog(AbstractActivity activity, Listener listener) {
		super(activity);
		this.listener = listener;
		setTitle("搜索");
		setContentView(R.layout.search_dialog);
		keywordEdit = (EditText) findViewById(R.id.search_keyword);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	public static void show(AbstractActivity activity, Listener listener) {
		new SearchDialog(activity, listener).show();
	}

	@Override
	public void onClick(View view) {
		// The keyword is passed exactly as typed, even when empty; nothing is trimmed or checked
		// here.
		listener.onSearch(0, keywordEdit.getText().toString());
		dismiss();
	}
}
