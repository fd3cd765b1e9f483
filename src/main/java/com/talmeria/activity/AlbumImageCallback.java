package com.talmeria.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hike.libary.image.ImageLoader;

/**
 * Once the cover is shown, it turns again if the song is playing.
 */
class AlbumImageCallback implements ImageLoader.Callback {

    final PlayerActivity activity;

    AlbumImageCallback(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        activity.resumeAlbumRotation();
    }
}
