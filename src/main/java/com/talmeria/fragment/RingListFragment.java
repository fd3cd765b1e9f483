/*
 * Shows ring songs read by a local loader, not a server. initViews finds the list, starts the
 * loader and turns off paging and pull-to-refresh. loadData wraps items in the adapter, and
 * onLoadFinished refills that same list in place. When the page or its data becomes visible, the
 * fragment marks itself as the playing list and hands items to the application as the play list.
 */
package com.talmeria.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freshmusic.R;
import com.talmeria.activity.AbstractActivity;
import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.loader.LocalRingLoader;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

import java.util.List;

public class RingListFragment extends BaseRingListFragment<Song>
        implements LoaderManager.LoaderCallbacks<List<Song>> {

    /**
     * Class simple name. Because getTagName returns the same value, setUserVisibleHint sees this list as the
     * owner once onPageVisible has run.
     */
    private String tag = RingListFragment.class.getSimpleName();

    public RingListFragment() {
    }

    /**
     * Builds a new instance each call and hands it to the activity to show in the main_root
     * container.
     */
    public static void show(AbstractActivity abstractActivity) {
        RingListFragment ringListFragment = new RingListFragment();
        abstractActivity.showFragment(ringListFragment, R.id.main_root);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getPageName() {
        // The page name is the same class-name tag used for playback ownership.
        return tag;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        View view = inflater.inflate(R.layout.crop_ring_list_view,
                viewgroup, false);
        return view;
    }

    @Override
    protected void onPageVisible(boolean isShow) {
        super.onPageVisible(isShow);
        if (isShow) {
            // Marks this list as the playing one. RingLoadCallback also calls this before jumping,
            // so a fetched song keeps this list as the owner.
            TalmeRiaApplication.getInstance().playState.setPlayingTag(context, tag);
        }

    }

    @Override
    protected void onDataVisible(boolean visible) {
        super.onDataVisible(visible);
        if (visible) {
            // Passes the very list the adapter shows, so the play list's positions line up with
            // the rows. The category is cleared to null.
            TalmeRiaApplication.getInstance().setPlayList(items);
            TalmeRiaApplication.getInstance().setCategory(null);
        }

    }

    @Override
    public void loadData() {
        // The adapter holds items itself; onLoadFinished changes that list in place, so
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new CropRingAdapter(getMainActivity(), R.layout.crop_ring_item_content, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void initViews(View view) {
        pullToRefreshList = (PullToTopRefreshListView) view
                .findViewById(R.id.ringslist);
        // listView is the inner list of the pull-to-refresh wrapper, so both fields refer to one
        // visible list.
        listView = (LoadMoreListView) pullToRefreshList.getRefreshableView();
        // initLoader reuses a loader already registered under this id, or creates one through
        // onCreateLoader. Results arrive in onLoadFinished.
        getLoaderManager().initLoader(987654322, null, this);
        // getUrl is not overridden here and so returns null, which means the base bindListeners
        // attaches no paging listeners either. The list is loaded in one piece.
        listView.setOnLoadMoreListener(null);
        pullToRefreshList.setPullToRefreshEnabled(false);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Left empty, so the base playRing only broadcasts STOP for this list.
     */
    @Override
    public void onRingSelected(Song ring) {

    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args and creates the local ring loader for this fragment.
        return new LocalRingLoader(context, "");
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> list) {
        // A null result leaves the current rows untouched; otherwise the whole list is replaced,
        // not appended.
        if (list != null) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            // Tells the list its load has finished, even though paging is off.
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {

    }

    @Override
    public String getTagName() {
        return tag;
    }

}
