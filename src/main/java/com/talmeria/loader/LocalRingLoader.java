/*
 * Loads music entries from the external MediaStore on a background thread. It keeps those whose
 * file path starts with the given folder, sorts them by title and maps each row to a Song with
 * title, artist, duration in seconds and path. onStartLoading forces a new query each time the
 * loader starts.
 */
package com.talmeria.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.talmeria.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music files under a folder ("" for all of them), from the MediaStore.
 */
public class LocalRingLoader extends AsyncTaskLoader<List<Song>> {

    /**
     * loadInBackground reads these columns by index 0 to 3, so their order matters.
     */
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA };

    private final String folder;

    public LocalRingLoader(Context context, String folder) {
        super(context);
        this.folder = folder;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Song> loadInBackground() {
        List<Song> songs = new ArrayList<Song>();
        Cursor cursor = getContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[] { folder + "%" }, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            Song song = new Song();
            song.name = cursor.getString(0);
            song.singer = cursor.getString(1);
            // MediaStore gives ms, and integer division drops the rest, so 185900 becomes 185.
            song.duration = (int) (cursor.getLong(2) / 1000);
            song.localPath = cursor.getString(3);
            songs.add(song);
        }
        cursor.close();
        return songs;
    }
}
