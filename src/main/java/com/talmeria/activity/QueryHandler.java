/*
 * Receives an asynchronous MediaStore query result and copies the title and artist of its first
 * row into PlayerActivity's text views.
 */
package com.talmeria.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Shows the title and artist of the opened audio file.
 */
class QueryHandler extends AsyncQueryHandler {

    final PlayerActivity activity;

    QueryHandler(PlayerActivity playerActivity, ContentResolver resolver) {
        super(resolver);
        activity = playerActivity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A null cursor, such as from a failed query, is simply ignored.
        if (cursor == null) {
            return;
        }
        // Only the first row is read; an empty cursor sets nothing but is still closed below.
        if (cursor.moveToFirst()) {
            int title = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            int artist = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            // getColumnIndex returns -1 for a column the cursor lacks, so each field is set only
            // when present.
            if (title >= 0) {
                activity.songNameView.setText(cursor.getString(title));
            }
            if (artist >= 0) {
                activity.singerNameView.setText(cursor.getString(artist));
            }
        }
        cursor.close();
    }
}
