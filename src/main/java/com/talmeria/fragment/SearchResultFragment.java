/*
 * Paged list of search results. onCreate reads the keyword from the fragment arguments, and
 * loadData attaches a CropRingAdapter over items and requests the first page. buildRequestParams,
 * getUrl and parseList are the hooks this class fills in for its base class's paging. Tapping a
 * row plays its song by URL through the main activity.
 */
package com.talmeria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;
import com.hike.libary.http.RequestParams;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;
import com.talmeria.util.ApiConfig;

import java.util.ArrayList;

/**
 * Paged list of the songs the server finds for the "keyword" argument.
 */
public class SearchResultFragment extends BaseRingListFragment<Song> {
	private String tagName = SearchResultFragment.class.getSimpleName();
	private String keyword;
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be set and carry "keyword". Without arguments, getArguments() is null
		// and this line throws NullPointerException.
		keyword = getArguments().getString("keyword");
	}

	@Override
	public String getPageName() {
		return tagName;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.local_ringlist_layout, viewGroup, false);
	}

	@Override
	public void initViews(View view) {
		backButton = (ImageView) view.findViewById(R.id.back_iv);
		((TextView) view.findViewById(R.id.title_text2)).setText(keyword);
		pullToRefreshList = (PullToTopRefreshListView) view.findViewById(R.id.ringslist);
		listView = (LoadMoreListView) pullToRefreshList.getRefreshableView();
	}

	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(new ListBackClickListener(this));
	}

	@Override
	public void loadData() {
		adapter = new CropRingAdapter(getMainActivity(), R.layout.common_ring_item_content, items);
		listView.setAdapter(adapter);
		requestData(false);
	}

	@Override
	protected RequestParams buildRequestParams() {
		RequestParams param = new RequestParams();
		param.put("keyword", keyword);
		// Paging goes by time, not by page number. The first request sends the current time in ms,
		// and each later one sends the timestamp of the last song held. For example, after a page
		// ending with timestamp 1500, the next request sends urlTime=1500.
		if (items.size() < 1)
			param.put("urlTime", System.currentTimeMillis() + "");
		else
			param.put("urlTime", items.get(items.size() - 1).timestamp + "");
		return param;
	}

	@Override
	protected String getUrl() {
		return ApiConfig.searchUrl();
	}

	@Override
	protected ArrayList<Song> parseList(String source) throws Exception {
		return Song.parseMusicList(source);
	}

	@Override
	protected void playItem(Song song) {
		// Plays from the song's url with an empty third argument; localPath is not used here.
		getMainActivity().playRing(song.url, song.name, "");
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public void onRingSelected(Song song) {
	}

	@Override
	public void onRefresh() {
	}
}
