/*
 * Completes a song download. On success it writes the bytes to filePath, records localPath on the
 * song and passes the song to listener.onSongChosen. On a network failure or a write failure it
 * shows a short toast and leaves the song unchanged. The progress dialog is dismissed first on
 * both paths.
 */
package com.talmeria.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.hike.libary.http.HttpResponseHandler;
import com.talmeria.model.Song;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a downloaded song to its file and hands it, now local, to the listener.
 */
class DownloadCallback extends HttpResponseHandler {

    final PlayerActivity activity;
    final Context context;
    final String filePath;
    final ProgressDialog dialog;
    final PlayerActivity.OnSongChosenListener listener;
    final Song song;
    final String localPath;

    DownloadCallback(PlayerActivity playerActivity, Context context, String filePath, ProgressDialog dialog,
            PlayerActivity.OnSongChosenListener listener, Song song, String localPath) {
        activity = playerActivity;
        this.context = context;
        this.filePath = filePath;
        this.dialog = dialog;
        this.listener = listener;
        this.song = song;
        this.localPath = localPath;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // Dismissed before the write, so the dialog closes even if saving fails.
        dialog.dismiss();
        try {
            File file = new File(filePath);
            // Creates any missing parent folders; an existing file at filePath is overwritten.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(body);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            showFailure();
            // Returning here keeps the listener from receiving a song whose file was not written.
            return;
        }
        // localPath is set from its own argument, separately from filePath, and only after the
        // bytes are on disk.
        song.localPath = localPath;
        listener.onSongChosen(song);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        dialog.dismiss();
        showFailure();
    }

    private void showFailure() {
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
