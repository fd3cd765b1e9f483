/*
 * Feeds a ListView with song rows built from a layout the caller chooses, filling ring_name and
 * ring_singer from each Song. Where the layout has a ring_action view, that view carries its row's
 * Song as a tag and sends clicks through this adapter's onClick to the single OnItemActionListener
 * set. The same adapter therefore serves layouts with or without the button.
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
 * The rows of a song list, each in the item layout it is given: the song's name and singer, and an
 * action button where the layout has one.
 */
public class CropRingAdapter extends BaseAdapter implements View.OnClickListener {

    public interface OnItemActionListener {
        void onItemAction(Song song);
    }

    private final LayoutInflater inflater;
    private final int itemLayoutRes;
    private final List<? extends Song> songs;
    private OnItemActionListener listener;

    /**
     * The list is held, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public CropRingAdapter(Context context, int itemLayoutRes, List<? extends Song> songs) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
        this.songs = songs;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and its text fields are rewritten below so no stale song
        // shows.
        View view = convertView != null ? convertView : inflater.inflate(itemLayoutRes, parent, false);
        Song song = songs.get(position);
        ((TextView) view.findViewById(R.id.ring_name)).setText(song.name);
        ((TextView) view.findViewById(R.id.ring_singer)).setText(song.singer);
        View action = view.findViewById(R.id.ring_action);
        if (action != null) {
            // The tag is reset on each bind, so a recycled button reports the song now shown, not
            // the one it was first bound to.
            action.setTag(song);
            action.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are dropped.
        if (listener != null) {
            listener.onItemAction((Song) view.getTag());
        }
    }
}
