package com.talmeria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.RequestParams;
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
 * Base for song lists. Subclasses must set listView and adapter before bindListeners runs.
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
     * Paging state: page starts at 1, and hasMore is cleared by a page that brings no songs.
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // application is set here; a pager may make the list visible before that.
        application = TalmeRiaApplication.getInstance();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && application != null) {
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
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new RingItemClickListener(this));
        adapter.setOnItemActionListener(new RingActionListener(this));
        if (getUrl() != null) {
            listView.setOnLoadMoreListener(new RingPageListener(this));
            pullToRefreshList.setOnRefreshListener(new RingPageListener(this));
        }
    }

    @Override
    protected void onFragmentVisible(boolean fromBackStack) {
        super.onFragmentVisible(fromBackStack);
        onPageVisible(true);
        onDataVisible(!items.isEmpty());
    }

    @Override
    protected void onFragmentInvisible(boolean toBackStack) {
        super.onFragmentInvisible(toBackStack);
        onPageVisible(false);
        onDataVisible(false);
    }

    /**
     * Asks getUrl() for a page: the next one after the last song held, or the first one again.
     * The rows stay until a page arrives.
     */
    protected void requestData(boolean loadMore) {
        ArrayList<T> shown = items;
        if (!loadMore) {
            items = new ArrayList<T>();
        }
        RequestParams params = buildRequestParams();
        items = shown;
        getHttpClient().sendRequest(context, getUrl(), params, new RingPageHandler<T>(this, loadMore));
    }

    protected RequestParams buildRequestParams() {
        return new RequestParams();
    }

    /** The list's address, or null for a list that does not come from the server. */
    protected String getUrl() {
        return null;
    }

    protected ArrayList<T> parseList(String source) throws Exception {
        return new ArrayList<T>();
    }

    /** Plays the song at its place in the play list, which holds items. */
    protected void playItem(Song song) {
        jumpToPosition(song, items.indexOf(song));
    }

    protected void onDataVisible(boolean isShow) {

    }

    protected void onPageVisible(boolean visible) {
    }

    /**
     * The host must be a MainActivity, or this cast throws ClassCastException.
     */
    public MainActivity getMainActivity() {

        return (MainActivity) getActivity();
    }

    @Override
    public void initViews(View view) {
    }

    /**
     * Acts only when the song's file exists, and otherwise does nothing. STOP is broadcast before
     * the subclass gets the song.
     */
    public void playRing(Song song, OnRingSelectedListener listener) {
        File file = new File(song.getLocalPath());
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
