/*
 * Supplies the share popup's grid cells from two parallel arrays matched by index: imageRes gives
 * each cell's picture and texts gives the word under it.
 */
package com.talmeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;

/**
 * The share popup's cells: a picture with its word.
 */
public class ShareGridAdapter extends BaseAdapter {

    private final Context context;
    private final int[] imageRes;
    private final String[] texts;

    public ShareGridAdapter(Context context, int[] imageRes, String[] texts) {
        this.context = context;
        this.imageRes = imageRes;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // The count comes from imageRes alone, so texts must be at least as long. For example, 4
        // images with 3 words throws ArrayIndexOutOfBoundsException at position 3.
        return imageRes.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the cell's word, not its picture resource.
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
        ((ImageView) convertView.findViewById(R.id.share_item_image)).setImageResource(imageRes[position]);
        ((TextView) convertView.findViewById(R.id.share_item_text)).setText(texts[position]);
        return convertView;
    }
}
