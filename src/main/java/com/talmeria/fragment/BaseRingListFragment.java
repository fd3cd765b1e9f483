package com.talmeria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.talmeria.activity.AbstractActivity;
import com.talmeria.activity.MainActivity;
import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for song lists. Subclasses must set listView and adapter before setListeners runs.
 * getTagName identifies the list when playback ownership is compared.
 */
public abstract class BaseRingListFragment<T extends Song> extends BaseFragment {

    public static interface OnRingSelectedListener {
        void onRingSelected(Song song);
    }

    protected PullToTopRefreshListView pullToRefreshList;
    protected LoadMoreListView listView;
    protected CropRingAdapter adapter;
    protected int page = 1;
    Map<String, String> requestParams = new HashMap<String, String>();
    protected ArrayList<T> items = new ArrayList<T>();
    /**
     * Paging state: page starts at 1, and hasMore stays true until a subclass clears it.
     */
    boolean hasMore = true;
    private TalmeRiaApplication application = null;

    public BaseRingListFragment() {
    }

    // Lets the helper listener classes reach the private jump method.
    static void jumpTo(BaseRingListFragment fragment, Song song, int position) {
        fragment.jumpToPosition(song, position);
    }

    @Override
    public AbstractActivity getBaseActivity() {
        return getMainActivity();
    }

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        TalmeRiaApplication.getInstance();
        // application is set here. h() dereferences it, so a() must run before visibility changes.
        application = TalmeRiaApplication.getInstance();
    }

    @Override
    public void h(boolean visible) {
        super.h(visible);
        if (visible) {
            // getTagName must not return null. When another list holds the playing tag, the params
            // are dropped and the rows are redrawn.
            if (!getTagName().equals(application.playState.getPlayingTag(context))) {
                if (adapter != null) {
                    requestParams.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    public abstract String getTagName();

    @Override
    public View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setupViews(View view) {
    }

    @Override
    public void setListeners() {
        listView.setOnItemClickListener(new RingItemClickListener(this));
        adapter.setOnItemActionListener(new RingActionListener(this));
    }

    protected void onDataVisible(boolean isShow) {

    }

    protected void onPageVisible(boolean visable) {
    }

    /**
     * The host must be a MainActivity, or this cast throws ClassCastException.
     */
    public MainActivity getMainActivity() {

        return (MainActivity) q();
    }

    @Override
    public void findViews(View view) {
    }

    /**
     * Acts only when the song's file exists, and otherwise does nothing. STOP is broadcast before
     * the subclass gets the song.
     */
    public void playRing(Song song, OnRingSelectedListener listener) {
        String s = song.getPath();
        File file = new File(s);
        if (file != null && file.exists()) {
            Intent intent = new Intent("com.talmeria.player.action.STOP");
            context.sendBroadcast(intent);
            onRingSelected(song);
        }
    }

    public abstract void onRingSelected(Song song);

    private void jumpToPosition(Song song, int position) {
        // The player is told to jump by index in its current play list, with is_break_next set.
        Intent intent = new Intent("com.talmeria.player.action.JUMP");
        intent.putExtra("position", position);
        intent.putExtra("is_break_next", true);
        context.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }

    @Override
    public void K() {
        super.K();
    }

}
