/*
 * Lists local songs, loaded through a support-library Loader instead of network paging. initViews
 * finds the views, turns off the paging gestures and starts the loader with this fragment as its
 * callbacks. onLoadFinished then refills the items list that loadData wrapped in a
 * CropRingAdapter. The fragment is either pushed alone into R.id.main by show() or used as the
 * second tab of LocalTabsFragment.
 */
package com.talmeria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;
import com.talmeria.activity.AbstractActivity;
import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.loader.LocalRingLoader;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

import java.util.List;

public class LocalRingListFragment extends BaseRingListFragment<Song> implements
		android.support.v4.app.LoaderManager.LoaderCallbacks<List<Song>> {
	private ImageView backButton;
	private TextView titleText;
	private String tagName = LocalRingListFragment.class.getSimpleName();

	public static void show(AbstractActivity activity) {
		activity.showFragment(new LocalRingListFragment(), R.id.main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getPageName() {
		return tagName;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		return inflater.inflate(R.layout.local_ringlist_layout,
				viewGroup, false);
	}

	@Override
	protected void onFragmentVisible(boolean fromBackStack) {
		super.onFragmentVisible(fromBackStack);
		// Only a return from the back stack is reported as a page view.
		if (fromBackStack) {
			TalmeRiaApplication.getInstance().pageHelper
					.onPageShown(context, tagName);
		}
	}

	@Override
	protected void onFragmentInvisible(boolean toBackStack) {
		super.onFragmentInvisible(toBackStack);
		// Going to the back stack publishes the loaded local songs as the application's play list
		// and clears play info.
		if (toBackStack) {
			TalmeRiaApplication.getInstance().setPlayList(items);
			TalmeRiaApplication.getInstance().setPlayInfo(null);
		}
	}

	@Override
	public void loadData() {
		// The adapter wraps items itself, so loader results must refill this same list rather
		// than replace it.
		adapter = new CropRingAdapter(getMainActivity(),
				R.layout.local_ring_item_content, items);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewReady(View view) {

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(new RingListBackClickListener(this));
	}

	@Override
	public void initViews(View view) {
		backButton = (ImageView) view.findViewById(R.id.back_iv);
		titleText = (TextView) view.findViewById(R.id.title_text2);
		titleText.setText("本地音乐");
		pullToRefreshList = (PullToTopRefreshListView) view
				.findViewById(R.id.ringslist);
		listView = (LoadMoreListView) pullToRefreshList.getRefreshableView();
		// Load-more is switched off here and pull-to-refresh on the next line, because every local
		// song arrives in one loader result.
		listView.setOnLoadMoreListener(null);
		pullToRefreshList.setPullToRefreshEnabled(false);

		// local rings come from a loader, not from paging
		getLoaderManager().initLoader(987654322, null, this);
	}

	@Override
	public void onRingSelected(Song song) {

	}

	@Override
	public android.support.v4.content.Loader<List<Song>> onCreateLoader(int id, Bundle args) {
		// The id and args are not read, so every call builds the same kind of LocalRingLoader on
		// the fragment's context.
		return new LocalRingLoader(context, "");
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<List<Song>> loader,
			List<Song> result) {
		// A null result leaves the shown list as it was. Otherwise the contents are swapped inside
		// the same list object the adapter holds, then the adapter redraws and the list is told
		// the load is over.
		if (result != null) {
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<Song>> loader) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public String getTagName() {
		return tagName;
	}

}
