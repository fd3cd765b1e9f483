/*
 * Fills the lyrics view from a downloaded lyric text via PlayerActivity.parseLrc. Either lrcView
 * or noLrcView ends up visible, never both.
 */
package com.talmeria.activity;

import android.view.View;

import com.hike.libary.http.HttpResponseHandler;
import com.talmeria.lrcview.LrcLine;
import com.talmeria.lrcview.LrcView;

import org.apache.http.Header;

import java.util.List;

/**
 * Puts downloaded lyrics into the lyrics view, or shows that there are none.
 */
class LoadCallback extends HttpResponseHandler {

    final PlayerActivity activity;
    final LrcView lrcView;

    LoadCallback(PlayerActivity playerActivity, LrcView lrcView) {
        activity = playerActivity;
        this.lrcView = lrcView;
    }

    @Override
    public void onSuccess(String body) {
        // A null body is treated the same as a body that yields no lines.
        List<LrcLine> lines = body == null ? null : activity.parseLrc(body);
        boolean found = lines != null && !lines.isEmpty();
        if (found) {
            lrcView.setLines(lines);
            // The flag is set only when lines were actually loaded.
            activity.lrcPending = true;
        }
        // Example: an empty list gives found false, so lrcView is hidden and noLrcView shown.
        showLrc(found);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // A failed request is shown the same way as lyrics with no lines.
        showLrc(false);
    }

    private void showLrc(boolean found) {
        lrcView.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.noLrcView.setVisibility(found ? View.GONE : View.VISIBLE);
    }
}
