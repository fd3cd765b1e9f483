/*
 * Lists the play list as single TextView rows reading "name - singer". The row at playingPosition
 * gets the tab selection colour and all others white; setPlayingPosition moves that mark and
 * redraws the list.
 */
package com.talmeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.freshmusic.R;
import com.talmeria.model.Song;

import java.util.List;

/**
 * The rows of the player's play list, the playing one marked.
 */
public class PlaylistAdapter extends BaseAdapter {

    private final Context context;
    private final List<Song> songs;
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int playingPosition = -1;

    public PlaylistAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, or this cast throws ClassCastException.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(R.layout.player_playlist_item, parent, false);
        }
        Song song = songs.get(position);
        row.setText(song.name + " - " + song.singer);
        // The colour is set on every bind so that a recycled row keeps no stale mark.
        row.setTextColor(context.getResources().getColor(
                position == playingPosition ? R.color.tab_select_color : R.color.WHITE));
        return row;
    }
}
